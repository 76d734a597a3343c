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

import java.util.List;

/**
 * Goods orders (OrderListFra): shop, status, the first line's goods, the count and the total. A
 * tap reports the order.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyHolder> {
    // -2 待付款 0 待发货 1 待收货 2 待评价 3 已完成 -1 已取消 -4 退款中 -3 已退款
    private static final String[] CODES = {"-2", "0", "1", "2", "3", "-1", "-4", "-3"};
    private static final String[] NAMES = {"待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "退款中", "已退款"};
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public OrderListAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        DataListBean bean = list.get(position);
        holder.tvShopName.setText(bean.shopName);
        holder.tvState.setText("");
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i].equals(bean.status)) {
                holder.tvState.setText(NAMES[i]);
            }
        }
        int number = 0;
        if (bean.tmOrderDetailList != null && !bean.tmOrderDetailList.isEmpty()) {
            holder.tvGoodsName.setText(bean.tmOrderDetailList.get(0).goodsName);
            Glide.with(context).load(bean.tmOrderDetailList.get(0).goodsIcon).placeholder(R.mipmap.logo).into(holder.ivIcon);
            for (DataListBean.TmOrderDetailList line : bean.tmOrderDetailList) {
                number += Integer.parseInt(line.goodsNum);
            }
        }
        holder.tvTotal.setText("共" + number + "件商品 合计：¥" + bean.totalMoney);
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
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvShopName, tvState, tvGoodsName, tvTotal;

        public MyHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            tvState = itemView.findViewById(R.id.tvState);
            tvGoodsName = itemView.findViewById(R.id.tvGoodsName);
            tvTotal = itemView.findViewById(R.id.tvTotal);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
