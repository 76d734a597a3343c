/*
 * Shows the lines of one order from ResultBean.TmOrderDetailList and reports a tap as the line's
 * position, captured at bind time. The list is held by reference, so changes show after the caller
 * notifies the adapter.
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
import com.dorrivik.tcmj.bean.ResultBean;

import java.util.List;

/**
 * The lines of a goods order: picture, name, spec, price and quantity. A tap reports the line.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyHolder> {
    private Context context;
    private List<ResultBean.TmOrderDetailList> list;
    private OnItemClickListener onItemClickListener;

    /**
     * The context is used both to inflate rows and to load pictures through Glide.
     */
    public OrderDetailAdapter(Context context, List<ResultBean.TmOrderDetailList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        ResultBean.TmOrderDetailList bean = list.get(position);
        // Glide shows the logo while the picture loads.
        Glide.with(context).load(bean.goodsIcon).placeholder(R.mipmap.logo).into(holder.ivIcon);
        holder.tvName.setText(bean.goodsName);
        holder.tvSku.setText(bean.skuValue);
        // goodsPrice and goodsNum are shown as received, with "¥" and "x" in front, for example
        // "¥12.50" and "x3", and with no number formatting.
        holder.tvPrice.setText("¥" + bean.goodsPrice);
        holder.tvNum.setText("x" + bean.goodsNum);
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

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName, tvSku, tvPrice, tvNum;

        public MyHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvSku = itemView.findViewById(R.id.tvSku);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvNum = itemView.findViewById(R.id.tvNum);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void Onselect(int position, String code);
    }
}
