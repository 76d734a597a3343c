/*
 * Shows an order list whose rows are either goods orders or service orders, told apart by whether
 * projectName is non-null. onBindViewHolder picks the status table for the row's kind and looks up
 * the status text by index. It then fills the name, picture and total. A service row names its
 * service from SERVICES and shows price, while a goods row shows its first line and sums goodsNum
 * over all lines. Taps report the position captured at bind time.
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

import java.util.List;

/**
 * Goods orders (OrderListFra): shop, status, the first line's goods, the count and the total. A
 * service order (a row with projectName) shows its number, status, service and price. A tap reports
 * the order.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.MyHolder> {
    // -2 待付款 0 待发货 1 待收货 2 待评价 3 已完成 -1 已取消 -4 退款中 -3 已退款
    private static final String[] CODES = {"-2", "0", "1", "2", "3", "-1", "-4", "-3"};
    /**
     * NAMES[i] is the label of CODES[i], so the two arrays must keep the same length and order.
     */
    private static final String[] NAMES = {"待付款", "待发货", "待收货", "待评价", "已完成", "已取消", "退款中", "已退款"};
    // Service orders: 0 待付款 1 待确认 2 已确认 -1 已取消 -2 退款中 -3 已退款; projectName "0".."10" names the service.
    private static final String[] SERVICE_CODES = {"0", "1", "2", "-1", "-2", "-3"};
    /**
     * SERVICE_NAMES[i] is the label of SERVICE_CODES[i] in the same way.
     */
    private static final String[] SERVICE_NAMES = {"待付款", "待确认", "已确认", "已取消", "退款中", "已退款"};
    /**
     * Indexed by projectName read as a number, so "0" is 劳务库 and "10" is 测绘自营.
     */
    private static final String[] SERVICES = {"劳务库", "简装套餐", "装修工程全包", "装修包工包料", "工程监理", "施工指导", "质监验收", "工程量清单", "造价中心", "技术中心", "测绘自营"};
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
        boolean service = bean.projectName != null;
        holder.tvShopName.setText(service ? "订单号：" + bean.orderNum : bean.shopName);
        // Cleared first because holders are reused. A status that matches no code then shows
        // nothing, instead of the previous order's status.
        holder.tvState.setText("");
        String[] codes = service ? SERVICE_CODES : CODES;
        // The loop does not stop at a match, but the codes are distinct, so at most one label is
        // set. A goods order with status "1" matches index 2 and shows 待收货. A service order with
        // status "1" matches index 1 and shows 待确认.
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(bean.status)) {
                holder.tvState.setText(service ? SERVICE_NAMES[i] : NAMES[i]);
            }
        }
        if (service) {
            // projectName must be a decimal string from "0" to "10"; for anything else,
            // Integer.parseInt or the array index throws.
            holder.tvGoodsName.setText(SERVICES[Integer.parseInt(bean.projectName)]);
            holder.ivIcon.setImageResource(R.mipmap.logo);
        }
        int number = 0;
        // This block runs for both kinds of order. A service order that also carries lines
        // therefore shows its first line's name and picture in place of the service name and logo.
        if (bean.tmOrderDetailList != null && !bean.tmOrderDetailList.isEmpty()) {
            holder.tvGoodsName.setText(bean.tmOrderDetailList.get(0).goodsName);
            Glide.with(context).load(bean.tmOrderDetailList.get(0).goodsIcon).placeholder(R.mipmap.logo).into(holder.ivIcon);
            for (DataListBean.TmOrderDetailList line : bean.tmOrderDetailList) {
                // Each goodsNum must parse as an integer. Lines with "2" and "3" give a number of
                // 5, and the total reads "共5件商品 合计：¥" followed by totalMoney.
                number += Integer.parseInt(line.goodsNum);
            }
        }
        // Service rows ignore number and show only price.
        holder.tvTotal.setText(service ? "合计：¥" + bean.price : "共" + number + "件商品 合计：¥" + bean.totalMoney);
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
