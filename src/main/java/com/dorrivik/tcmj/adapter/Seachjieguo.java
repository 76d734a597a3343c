/*
 * Binds goods beans to result rows showing picture, name, formatted price, sales and shop name. It
 * can also show a struck-through original price. That price appears only when showOriginalPrice is
 * set, which a subclass does in its constructor, and the bean has an originalPrice. A tap on the
 * row reports OnItemClickListener, and a tap on the shop name reports OnGouwuClickListener, both
 * with the bound position.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
import android.graphics.Paint;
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
import com.dorrivik.tcmj.utils.StringUtils;

import java.util.List;

/**
 * Goods of the search results: picture, name, price, sales and shop. A tap on the row opens the
 * goods, a tap on the shop name its shop. Shows the caller's list itself.
 */
public class Seachjieguo extends RecyclerView.Adapter<Seachjieguo.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    /** Special offers also show the original price, struck through. */
    protected boolean showOriginalPrice;

    public Seachjieguo(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        DataListBean bean = list.get(position);
        Glide.with(context).load(bean.pic).into(holder.ivPic);
        holder.tvName.setText(bean.name);
        // The price goes through StringUtils.formatDouble before the "¥" sign is added.
        holder.tvPrice.setText("¥" + StringUtils.formatDouble(bean.price));
        // Both conditions must hold. With the flag set but an empty originalPrice, the second
        // price stays hidden.
        boolean original = showOriginalPrice && !StringUtil.isEmpty(bean.originalPrice);
        // GONE takes the view out of the layout, so rows without an original price leave no gap.
        holder.tvOriginalPrice.setVisibility(original ? View.VISIBLE : View.GONE);
        // The text is also cleared when hidden, so a recycled holder never carries a previous
        // row's price.
        holder.tvOriginalPrice.setText(original ? "¥" + StringUtils.formatDouble(bean.originalPrice) : "");
        // An empty sales value shows as "已售0", not as a bare label.
        holder.tvSale.setText("已售" + (StringUtil.isEmpty(bean.sale) ? "0" : bean.sale));
        holder.tvShop.setText(bean.shopName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
        // The shop name has its own listener, so a tap on it reports the shop callback instead of
        // the row.
        holder.tvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnGouwuClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * This holder is static and so holds no reference to the adapter.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvName, tvPrice, tvOriginalPrice, tvSale, tvShop;

        MyHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.ivPic);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvOriginalPrice = itemView.findViewById(R.id.tvOriginalPrice);
            // The strike-through is set once per holder, since it belongs to the view's paint and
            // lasts across binds. setFlags replaces every paint flag with these two, so
            // anti-aliasing is kept by naming it again.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvSale = itemView.findViewById(R.id.tvSale);
            tvShop = itemView.findViewById(R.id.tvShop);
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
