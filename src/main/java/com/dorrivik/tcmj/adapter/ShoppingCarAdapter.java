/*
 * Shows the cart as one row per shop, each row holding a line view for every cart line of that
 * shop. Tick clicks change the beans directly. A shop tick copies its new state to all its lines.
 * A line tick recomputes the shop tick as the AND of its lines. Each redraws the whole list and
 * then calls the listener. Quantity taps only report the wanted amount through OnCheck, and the
 * listener must update the bean. Callers therefore see the list already changed when a tick
 * callback arrives.
 */
package com.dorrivik.tcmj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.utils.PicassoUtil;

import java.util.List;

/**
 * The cart: one row per shop with its lines. The adapter flips the tick flags itself (a shop tick
 * ticks all its lines; a shop is ticked when all its lines are) and then tells the listener; a
 * quantity change is only reported, the listener applies it.
 */
public class ShoppingCarAdapter extends RecyclerView.Adapter<ShoppingCarAdapter.MyHolder> {
    private Activity activity;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * Told only when a line tick flips its shop's tick, separately from the OnDetal report.
     */
    private OnStateChangeListener onStateChangeListener;

    public ShoppingCarAdapter(Activity activity, List<DataListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.item_shoppingcar, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final DataListBean shop = list.get(position);
        // shop.store must be set, since its name is read without a null check.
        holder.tvShop.setText(shop.store.name);
        holder.ivSel.setImageResource(shop.isSelectShop ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
        holder.ivSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop tick is flipped first and then pushed to every line. A shop with no
                // lines just flips its own flag.
                shop.isSelectShop = !shop.isSelectShop;
                for (DataListBean.GoodsCartList line : shop.goodsCartList) {
                    line.isSelectGoods = shop.isSelectShop;
                }
                // A full redraw is needed because a shop tick also changes every line view's icon.
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.dianpu(position);
                }
            }
        });
        // Holders are recycled, so the line views from the previous bind are removed. Without
        // this, lines would pile up under the wrong shop.
        holder.llGoods.removeAllViews();
        for (int j = 0; j < shop.goodsCartList.size(); j++) {
            // The line's index within its shop, reported with the shop position to identify a
            // single cart line.
            final int firsposition = j;
            final DataListBean.GoodsCartList line = shop.goodsCartList.get(j);
            View view = LayoutInflater.from(activity).inflate(R.layout.item_shoppingcar_goods, holder.llGoods, false);
            ImageView ivSel = view.findViewById(R.id.ivSel);
            final TextView tvNum = view.findViewById(R.id.tvNum);
            ivSel.setImageResource(line.isSelectGoods ? R.drawable.xuanzhong : R.drawable.weixuanzhong);
            ((TextView) view.findViewById(R.id.tvName)).setText(line.name);
            ((TextView) view.findViewById(R.id.tvContent)).setText(line.content);
            ((TextView) view.findViewById(R.id.tvPrice)).setText("¥" + line.price);
            // goodsNum is text. It is shown as is and parsed only when a quantity button is
            // tapped.
            tvNum.setText(line.goodsNum);
            PicassoUtil.setImag(activity, line.icon, view.findViewById(R.id.ivPic));
            ivSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    line.isSelectGoods = !line.isSelectGoods;
                    boolean all = true;
                    // Example with two lines, one ticked: ticking the other makes all true, and
                    // the shop flips from unticked to ticked. Unticking either line when both are
                    // ticked makes all false. Ticking one while another stays unticked leaves the
                    // shop unchanged.
                    for (DataListBean.GoodsCartList l : shop.goodsCartList) {
                        all = all && l.isSelectGoods;
                    }
                    // Computed before the assignment, so it records whether this click changed the
                    // shop's tick.
                    boolean shopChanged = shop.isSelectShop != all;
                    shop.isSelectShop = all;
                    notifyDataSetChanged();
                    if (onItemClickListener != null) {
                        // OnDetal is called on every line tick. onStateChange follows only when
                        // the shop tick changed.
                        onItemClickListener.OnDetal(position);
                    }
                    if (shopChanged && onStateChangeListener != null) {
                        onStateChangeListener.onStateChange();
                    }
                }
            });
            // One listener serves both buttons. tvJia adds one and any other id subtracts one.
            View.OnClickListener step = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goodsNum must parse as an integer, or parseInt throws NumberFormatException.
                    // For "3", plus gives 4 and minus gives 2.
                    int amount = Integer.parseInt(line.goodsNum) + (v.getId() == R.id.tvJia ? 1 : -1);
                    // Amounts below 1 are never reported, so minus at "1" does nothing and the
                    // count stays at 1. Without a listener no step is taken either.
                    if (amount >= 1 && onItemClickListener != null) {
                        onItemClickListener.OnCheck(firsposition, amount, position);
                        // The count is re-read from the bean after OnCheck. The view shows
                        // whatever the listener left in goodsNum, and without a change the old
                        // value stays.
                        tvNum.setText(line.goodsNum);
                    }
                }
            };
            view.findViewById(R.id.tvJia).setOnClickListener(step);
            view.findViewById(R.id.tvJian).setOnClickListener(step);
            // A tap anywhere else on the line view reports that line for its details.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.shangpinxiangqing(firsposition, position);
                    }
                }
            });
            holder.llGoods.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero shop rows.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivSel;
        TextView tvShop;
        LinearLayout llGoods;

        public MyHolder(View itemView) {
            super(itemView);
            ivSel = itemView.findViewById(R.id.ivSel);
            tvShop = itemView.findViewById(R.id.tvShop);
            llGoods = itemView.findViewById(R.id.llGoods);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
    }

    public interface OnItemClickListener {
        /** A line of the shop at position was ticked or unticked. */
        void OnDetal(int position);

        /** The quantity of line firsposition of the shop at position is to become amount. */
        void OnCheck(int firsposition, int amount, int position);

        /** The shop at position was ticked or unticked, with all its lines. */
        void dianpu(int position);

        /** Line firsposition of the shop at position was tapped. */
        void shangpinxiangqing(int firsposition, int position);
    }

    public interface OnStateChangeListener {
        /** A line tick changed its shop's tick. */
        void onStateChange();
    }
}
