/*
 * Binds category beans to a list of names in which one row, tracked by index in the selected
 * field, is styled as chosen. A tap stores the tapped index, redraws every row so the old and new
 * rows restyle, and then reports the position to OnItemClickListener. The index starts at 0, so
 * the first row shows as selected before any tap.
 */
package com.dorrivik.tcmj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;

import java.util.List;

/**
 * The first-level categories (left list of ClassIfyFra). The tapped row is shown selected; the first
 * row is selected until another is tapped.
 */
public class StairAdapter extends RecyclerView.Adapter<StairAdapter.MyHolder> {
    private Activity activity;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;
    /**
     * This is a row index, not a bean reference. If the list shrinks below it, no row matches and
     * none is shown as selected.
     */
    private int selected = 0;

    public StairAdapter(Activity activity, List<DataListBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.item_stair, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.tvName.setText(list.get(position).name);
        // The selected state is set alongside the colours, so any state-based drawing of the text
        // view follows the same row.
        holder.tvName.setSelected(position == selected);
        // The chosen row gets theme_color text on a white background, and the others get txt_33 on
        // space.
        holder.tvName.setTextColor(ContextCompat.getColor(activity, position == selected ? R.color.theme_color : R.color.txt_33));
        holder.tvName.setBackgroundColor(ContextCompat.getColor(activity, position == selected ? R.color.white : R.color.space));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is stored before the redraw, so the bind pass styles the tapped row.
                selected = position;
                // The whole list is redrawn because the row losing the selection must restyle too.
                notifyDataSetChanged();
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
        TextView tvName;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
