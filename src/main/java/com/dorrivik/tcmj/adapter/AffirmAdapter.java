/*
 * Lays out checkout by shop. Each row shows one shop's name and builds one child view per cart
 * line inside llGoods. The remark box reports its text to the caller through OnDetal, together
 * with the shop's position. Each DataListBean must carry a non-null store and goodsCartList,
 * because both are read without checks.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.utils.PicassoUtil;
import com.dorrivik.tcmj.utils.StringUtils;

import java.util.List;

/**
 * The cart checkout by shop: the shop, its lines, and a remark for the shop (OnDetal).
 */
public class AffirmAdapter extends RecyclerView.Adapter<AffirmAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public AffirmAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_affirm, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        DataListBean shop = list.get(position);
        holder.tvShopName.setText(shop.store.name);
        // Clears the lines left over from the shop this holder showed before; without this, a
        // recycled row would stack the old lines above the new ones.
        holder.llGoods.removeAllViews();
        // A fresh goods view is inflated per line on every bind, so a shop with three lines adds
        // three children each time it scrolls into view.
        for (DataListBean.GoodsCartList line : shop.goodsCartList) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_affirm_goods, holder.llGoods, false);
            PicassoUtil.setImag(context, line.icon, row.findViewById(R.id.riIcon));
            ((TextView) row.findViewById(R.id.tvProductName)).setText(line.name);
            ((TextView) row.findViewById(R.id.tvSku)).setText(line.content);
            ((TextView) row.findViewById(R.id.tvPrice)).setText("¥" + StringUtils.formatDouble(line.price));
            ((TextView) row.findViewById(R.id.tvNumber)).setText("x" + line.goodsNum);
            holder.llGoods.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvShopName;
        LinearLayout llGoods;
        EditText etRemark;

        public MyHolder(View itemView) {
            super(itemView);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            llGoods = itemView.findViewById(R.id.llGoods);
            etRemark = itemView.findViewById(R.id.etRemark);
            // The watcher is added once, when the holder is made, so rebinding never stacks
            // watchers. It reads the position when the text changes, so the remark goes to
            // whichever shop the holder shows at that moment.
            etRemark.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // NO_POSITION means the holder is not bound to a row, for example while it is
                    // being removed. Reporting it would hand the caller an index of -1.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.OnDetal(getAdapterPosition(), s.toString());
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the shop's adapter position and the full remark text after each change.
         */
        void OnDetal(int position, String remake);
    }
}
