/*
 * Binds a shop's goods beans to grid cells showing picture, name, formatted price and sales count.
 * A tap on a cell reports OnItemClickListener with the position captured at bind time. The adapter
 * reads the caller's list and changes nothing in it.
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
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;

import java.util.List;

/**
 * A shop's goods in its two-column grid: picture, name, price and sales.
 */
public class ShopDetailAdapter extends RecyclerView.Adapter<ShopDetailAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public ShopDetailAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        DataListBean bean = list.get(position);
        // The image field is turned into text with toString before being handed to PicassoUtil. A
        // null image passes null rather than failing here.
        PicassoUtil.setImag(context, bean.image == null ? null : bean.image.toString(), holder.ivPic);
        holder.tvName.setText(bean.name);
        // The price goes through StringUtils.formatDouble, and the "¥" sign is prefixed.
        holder.tvPrice.setText("¥" + StringUtils.formatDouble(bean.price));
        // An empty sales value shows as "已售0".
        holder.tvSale.setText("已售" + (StringUtil.isEmpty(bean.sale) ? "0" : bean.sale));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is dropped.
                if (onItemClickListener != null) {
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
        TextView tvName, tvPrice, tvSale;

        public MyHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvSale = itemView.findViewById(R.id.tvSale);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnGouwuClickListener(int position);
    }
}
