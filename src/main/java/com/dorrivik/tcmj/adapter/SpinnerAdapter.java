/*
 * Binds reason beans to rows with a text and a checkbox that mirrors the bean's isChecked flag. A
 * tap on a row only reports its position to OnItemClickListener. The adapter never writes
 * isChecked or redraws itself, so a changed tick shows only once the caller updates the flags and
 * has the rows rebound.
 */
package com.dorrivik.tcmj.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;

import java.util.List;

/**
 * A list of reasons (DataListBean.reason), each ticked while its isChecked is set. A tap reports
 * the row; the caller sets the flags.
 */
public class SpinnerAdapter extends RecyclerView.Adapter<SpinnerAdapter.MyHolder> {
    private Activity activity;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public SpinnerAdapter(Activity activity, List<DataListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the activity's own layout inflater.
        return new MyHolder(activity.getLayoutInflater().inflate(R.layout.item_spinner, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvReason.setText(list.get(position).reason);
        // The box is set on every bind, so a recycled holder takes the current bean's state
        // instead of keeping the previous one.
        holder.cbCheck.setChecked(list.get(position).isChecked);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position passed is the one captured when the row was bound.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(position);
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
        TextView tvReason;
        CheckBox cbCheck;

        public MyHolder(View itemView) {
            super(itemView);
            tvReason = itemView.findViewById(R.id.tvReason);
            cbCheck = itemView.findViewById(R.id.cbCheck);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
