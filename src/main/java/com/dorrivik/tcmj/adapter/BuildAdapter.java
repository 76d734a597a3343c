/*
 * Lists the 施工城 work types, one row per DataListBean showing its name and its price per unit, and
 * reports a tap as the row's position. The list is kept by reference, so changes show after the
 * caller notifies the adapter.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.utils.StringUtils;

import java.util.List;

/**
 * 施工城 craft list: each work type's name and piece price. Keeps the caller's list itself.
 */
public class BuildAdapter extends RecyclerView.Adapter<BuildAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public BuildAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_build, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        DataListBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        // Joins "¥", the price from StringUtils.formatDouble, "/" and the unit text, so a
        // unitPriceUnit of "㎡" ends the line with "/㎡".
        holder.tvPrice.setText("¥" + StringUtils.formatDouble(bean.unitPrice) + "/" + bean.unitPriceUnit);
        // The click reports the position captured at bind time, not one looked up when the row is
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no listener is set, taps do nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPrice;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
