/*
 * Shows the system messages from the caller's list and reports a tap as the message's position.
 * Title, time, content and the unread dot are set again on every bind. A message marked read in
 * the list therefore loses its dot once the caller notifies the adapter.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;

import java.util.ArrayList;

/**
 * The system messages: title, time, content and a red dot while the message is unread (isRead
 * other than "1"). The list is the caller's own, shown after the caller notifies the adapter.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyHolder> {
    private Context context;
    private ArrayList<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public MessageListAdapter(Context context, ArrayList<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvTime.setText(bean.createDate);
        holder.tvContent.setText(bean.content);
        // Only an isRead of "1" hides the dot; null, "0" or any other value shows it. Both
        // branches are needed because holders are reused.
        holder.viewDot.setVisibility("1".equals(bean.isRead) ? View.GONE : View.VISIBLE);
        // The position is read at tap time, so it stays correct after rows above are moved or
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(holder.getAdapterPosition());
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
        TextView tvTitle, tvTime, tvContent;
        View viewDot;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvContent = itemView.findViewById(R.id.tvContent);
            viewDot = itemView.findViewById(R.id.viewDot);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /** A tap on the message. */
        void OnItemClickListener(int position);

        /** 删除 (MessageFra does nothing with it; no row offers it). */
        void OnDelateClickListener(int position);
    }
}
