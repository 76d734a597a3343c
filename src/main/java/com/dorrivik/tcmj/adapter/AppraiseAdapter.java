/*
 * Builds the review form, with one row per order line. All three listeners are attached once in
 * onCreateViewHolder and look up the row's position only when they fire. onBindViewHolder only
 * fills the goods picture, the name and the picture strip from the line's bean. The caller keeps
 * the stars and text it receives through OnRatingListener and OnEditListener. The strip is redrawn
 * from mBannerSelectPath on each bind, so pictures added to that list show once the caller
 * notifies the adapter.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.utils.AppUtil;

import java.util.List;

/**
 * One review row per order line: the goods, stars (5 to start), a text and the line's uploaded
 * pictures (mBannerSelectPath) with an add tile. Stars and text are reported as they change, a
 * tap on the add tile as OnItemClickListener.
 */
public class AppraiseAdapter extends RecyclerView.Adapter<AppraiseAdapter.MyHolder> {
    private Context context;
    private List<ResultBean.TmOrderDetailList> list;
    private OnItemClickListener onItemClickListener;

    public AppraiseAdapter(Context context, List<ResultBean.TmOrderDetailList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Wiring the listeners here, rather than in onBindViewHolder, attaches each one exactly
        // once per holder. A TextWatcher added on every bind would pile up and report each
        // keystroke several times.
        final MyHolder holder = new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_appraise, parent, false));
        holder.rbScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A negative position (NO_POSITION, -1) means the holder is not bound to a row, so
                // the change is dropped.
                if (onItemClickListener != null && holder.getAdapterPosition() >= 0) {
                    // The float rating is passed as text, so 4 stars arrive as "4.0".
                    onItemClickListener.OnRatingListener(holder.getAdapterPosition(), String.valueOf(rating));
                }
            }
        });
        holder.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onItemClickListener != null && holder.getAdapterPosition() >= 0) {
                    onItemClickListener.OnEditListener(holder.getAdapterPosition(), s.toString());
                }
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && holder.getAdapterPosition() >= 0) {
                    onItemClickListener.OnItemClickListener(holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        ResultBean.TmOrderDetailList bean = list.get(position);
        Glide.with(context).load(bean.goodsIcon).placeholder(R.mipmap.logo).into(holder.ivIcon);
        holder.tvName.setText(bean.goodsName);
        // Pictures from the previous bind are cleared first; otherwise a recycled holder would
        // keep another line's pictures.
        holder.llPics.removeAllViews();
        if (bean.mBannerSelectPath != null) {
            // Each picture is a 64 dp square, converted to pixels by AppUtil.dp2px.
            int size = AppUtil.dp2px(context, 64);
            for (String url : bean.mBannerSelectPath) {
                ImageView iv = new ImageView(context);
                iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                // Each entry of mBannerSelectPath goes to Glide unchanged, in list order. A null
                // list shows no pictures.
                Glide.with(context).load(url).into(iv);
                holder.llPics.addView(iv);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon, ivAdd;
        TextView tvName;
        RatingBar rbScore;
        EditText etContent;
        LinearLayout llPics;

        public MyHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            ivAdd = itemView.findViewById(R.id.ivAdd);
            tvName = itemView.findViewById(R.id.tvName);
            rbScore = itemView.findViewById(R.id.rbScore);
            etContent = itemView.findViewById(R.id.etContent);
            llPics = itemView.findViewById(R.id.llPics);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnRatingListener(int position, String number);

        void OnEditListener(int position, String string);
    }
}
