/*
 * Shows a parcel's trace entries, one row per ResultBean.traces, in exactly the order the caller
 * supplies. Any sorting, newest or oldest first, is therefore up to the caller, and no row reacts
 * to taps.
 */
package com.dorrivik.tcmj.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;

import java.util.List;

/**
 * The traces of a parcel: where (AcceptStation) and when (AcceptTime), in the order given.
 */
public class ChaKanWuLiuAdapter extends RecyclerView.Adapter<ChaKanWuLiuAdapter.MyHolder> {
    private Activity activity;
    private List<ResultBean.traces> list;

    public ChaKanWuLiuAdapter(Activity activity, List<ResultBean.traces> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the activity's LayoutInflater, using the list as parent for
        // layout params but without attaching.
        return new MyHolder(activity.getLayoutInflater().inflate(R.layout.item_wuliu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The station and time text come straight from the entry, with no formatting.
        holder.tvStation.setText(list.get(position).AcceptStation);
        holder.tvTime.setText(list.get(position).AcceptTime);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvStation, tvTime;

        public MyHolder(View itemView) {
            super(itemView);
            tvStation = itemView.findViewById(R.id.tvStation);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
