/*
 * Shows product reviews. onBindViewHolder fills each row from one DataListBean: the reviewer's
 * icon and name, the date, spec and text, one picture view per entry of pictures(), and the shop
 * replies folded into one text. A tap on a row reports the row's position through
 * OnItemClickListener. A tap on a picture reports the row and the picture's index through
 * Onchakandatu. Both positions are captured at bind time.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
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
import com.dorrivik.tcmj.utils.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reviews of a product: the reviewer, date, spec, text, pictures ("|"-joined images) and the
 * shop's replies. Rows of type "1" (the product page) show the text in two lines.
 */
public class EvaluateAdapter extends RecyclerView.Adapter<EvaluateAdapter.MyHolder> {
    private Context context;
    private ArrayList<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public EvaluateAdapter(Context context, ArrayList<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /** The pictures of a review, in order. */
    public static List<String> pictures(DataListBean bean) {
        // split takes a regular expression, so the bar is escaped. "a.jpg|b.jpg" gives two entries
        // and "a.jpg||b.jpg" gives three with an empty middle one. A trailing "|" adds nothing,
        // because split drops trailing empty strings. The list from Arrays.asList has a fixed
        // size, so callers cannot add to or remove from it.
        return StringUtil.isEmpty(bean.images) ? new ArrayList<>() : Arrays.asList(bean.images.split("\\|"));
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_evaluate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        DataListBean bean = list.get(position);
        PicassoUtil.setImag(context, bean.userIcon, holder.riIcon);
        holder.tvName.setText(bean.userName);
        holder.tvDate.setText(bean.createDate);
        holder.tvSku.setText(bean.skuname);
        holder.tvContent.setText(bean.content);
        // A limit is set in both cases, so a recycled holder never keeps the two-line limit of a
        // type "1" row it showed before.
        holder.tvContent.setMaxLines("1".equals(bean.type) ? 2 : Integer.MAX_VALUE);
        // Removes the previous review's pictures before inflating this one's.
        holder.llPics.removeAllViews();
        List<String> pics = pictures(bean);
        for (int i = 0; i < pics.size(); i++) {
            ImageView iv = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_evaluate_pic, holder.llPics, false);
            PicassoUtil.setImag(context, pics.get(i), iv);
            // Copies the loop index into a final local, so each picture's click reports its own
            // index; three pictures report 0, 1 and 2.
            final int pic = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.Onchakandatu(position, pic);
                    }
                }
            });
            holder.llPics.addView(iv);
        }
        StringBuilder reply = new StringBuilder();
        if (bean.tmGoodsAppraisesReplyList != null) {
            for (int i = 0; i < bean.tmGoodsAppraisesReplyList.size(); i++) {
                // The newline goes only between replies, so two replies give "商家回复：x\n商家回复：y" with
                // no trailing break.
                reply.append(reply.length() > 0 ? "\n" : "").append("商家回复：").append(bean.tmGoodsAppraisesReplyList.get(i).content);
            }
        }
        holder.tvReply.setText(reply);
        // With no reply list, or an empty one, the reply view is hidden instead of showing a blank
        // line.
        holder.tvReply.setVisibility(reply.length() > 0 ? View.VISIBLE : View.GONE);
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
        RoundedImageView riIcon;
        TextView tvName, tvDate, tvSku, tvContent, tvReply;
        LinearLayout llPics;

        public MyHolder(View itemView) {
            super(itemView);
            riIcon = itemView.findViewById(R.id.riIcon);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvSku = itemView.findViewById(R.id.tvSku);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvReply = itemView.findViewById(R.id.tvReply);
            llPics = itemView.findViewById(R.id.llPics);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int firstPosition);

        void Onchakandatu(int firstPosition, int position);
    }
}
