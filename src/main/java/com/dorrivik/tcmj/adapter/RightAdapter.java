/*
 * Binds category beans to grid cells that show a picture and a name. On tap it routes by name: a
 * bean whose name contains "测绘" goes to OnCehuiClickListener, and every other bean goes to
 * OnItemClickListener. Both receive the position captured at bind time.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.utils.PicassoUtil;

import java.util.List;

/**
 * The second-level categories (right grid of ClassIfyFra), picture and name. The 测绘 (surveying)
 * entry is a service, not a goods category, so its tap goes to OnCehuiClickListener.
 */
public class RightAdapter extends RecyclerView.Adapter<RightAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public RightAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_right, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The bean is captured as final so the click handler tests the same bean that was bound.
        final DataListBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        PicassoUtil.setImag(context, bean.pic, holder.ivPic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored before any routing.
                if (onItemClickListener == null) {
                    return;
                }
                // A null name fails the first check and falls through to the ordinary category
                // callback. A name such as "工程测绘" contains the text and takes the surveying path.
                if (bean.name != null && bean.name.contains("测绘")) {
                    onItemClickListener.OnCehuiClickListener(position);
                } else {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnCehuiClickListener(int position);
    }
}
