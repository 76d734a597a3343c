/*
 * Binds goods beans to rows showing picture, name, price, sales and shop name. Each row has two
 * tap targets. A tap on the row reports OnItemClickListener, and a tap on the shop name reports
 * OnShopClickListener, both with the bound position. The adapter only reads the caller's list and
 * leaves all handling to the listener.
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
 * A list of goods: picture, name, price, sales and the shop. A tap on the row opens the goods, a tap
 * on the shop name opens the shop.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public RecommendAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        DataListBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        // The price is put in as it stands, without formatting, so a price of 12.5 shows as
        // "¥12.5".
        holder.tvPrice.setText("¥" + bean.price);
        holder.tvSale.setText("已售：" + bean.sale);
        // The shop name carries a fixed "进店 >" label, so the text itself acts as the link into the
        // shop.
        holder.tvShop.setText(bean.shopName + " 进店 >");
        // Picture loading is handed to PicassoUtil with the bean's pic address.
        PicassoUtil.setImag(context, bean.pic, holder.ivPic);
        // Both listeners capture the position current at bind time and skip the call when no
        // listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
        // tvShop gets its own listener, so a tap on it is consumed by the shop name and reports
        // the shop rather than the row.
        holder.tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnShopClickListener(position);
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
        ImageView ivPic;
        TextView tvName, tvPrice, tvSale, tvShop;

        public MyHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvSale = itemView.findViewById(R.id.tvSale);
            tvShop = itemView.findViewById(R.id.tvShop);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnShopClickListener(int position);
    }
}
