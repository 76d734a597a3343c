/*
 * Shows a list of shops or communities, one row per DataListBean with its logo, name, remarks and
 * distance, and reports a tap as the row's position. The list is held by reference and read on
 * every bind, so changes show after the caller notifies the adapter.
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

import com.bumptech.glide.Glide;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.utils.StringUtil;

import java.util.List;

/**
 * Shops (shop/list) or communities (socity-list): logo, name, remarks and distance. Shows the
 * caller's list itself.
 */
public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public MerchantAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_merchant, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        DataListBean bean = list.get(position);
        // Glide loads the logo with no placeholder.
        Glide.with(context).load(bean.logo).into(holder.ivLogo);
        holder.tvName.setText(bean.name);
        holder.tvRemarks.setText(bean.remarks);
        // The distance gets a "km" suffix, so "2.3" shows "2.3km". When StringUtil.isEmpty reports
        // it empty, the field is cleared, so a recycled row shows no stale distance.
        holder.tvDistance.setText(StringUtil.isEmpty(bean.distance) ? "" : bean.distance + "km");
        // Reports the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    /**
     * Being a static nested class, the holder keeps no reference to the adapter.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivLogo;
        TextView tvName, tvRemarks, tvDistance;

        MyHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            tvName = itemView.findViewById(R.id.tvName);
            tvRemarks = itemView.findViewById(R.id.tvRemarks);
            tvDistance = itemView.findViewById(R.id.tvDistance);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
