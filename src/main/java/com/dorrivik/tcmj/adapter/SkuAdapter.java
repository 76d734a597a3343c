/*
 * Binds spec groups to rows showing each group's name and its values. The values are joined into
 * one line with two spaces between them by StringUtils.listToString. A tap on a row reports
 * OnItemClickListener with the position captured at bind time, and the list is only read.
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
import com.dorrivik.tcmj.bean.SkusBean;
import com.dorrivik.tcmj.utils.StringUtils;

import java.util.List;

/**
 * The product's spec groups on its page: each group's name and its values.
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.MyHolder> {
    private Context context;
    private List<SkusBean> list;
    private OnItemClickListener onItemClickListener;

    public SkuAdapter(Context context, List<SkusBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sku, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvSkuName.setText(list.get(position).skuname);
        // For values such as "红" and "蓝", the text becomes "红  蓝".
        holder.tvValues.setText(StringUtils.listToString(list.get(position).namelist, "  "));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvSkuName, tvValues;

        public MyHolder(View itemView) {
            super(itemView);
            tvSkuName = itemView.findViewById(R.id.tvSkuName);
            tvValues = itemView.findViewById(R.id.tvValues);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
