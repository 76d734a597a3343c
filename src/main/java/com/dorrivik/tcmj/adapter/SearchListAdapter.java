/*
 * Shows DataListBean entries in a RecyclerView as one text row each, filled with the entry's name.
 * The list given to the constructor is stored as is, not copied, and a listener set through
 * setOnItemClickListener gets the clicked row's position, which getSelected can turn back into its
 * entry.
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

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    private OnItemClickListener onItemClickListener;

    public SearchListAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false borrows its layout params without attaching the view,
        // since RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_list, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyHolder holder, final int position) {
        // A null list is never read here, because getItemCount reports zero rows for it.
        holder.txt.setText(list.get(position).name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made before a listener is set are ignored. The row's current place is
                // passed, which later inserts or removes may have moved.
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClickListener(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    /**
     * Returns null when there is no list or the position is at or past its end, e.g. position 3 on
     * a three-item list.
     */
    public DataListBean getSelected(int position) {
        if (list == null) {
            return null;
        }
        if (position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView txt;

        public MyHolder(View itemView) {
            super(itemView);
            // The text view is looked up once per holder and reused on every bind.
            txt = itemView.findViewById(R.id.txt);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);
    }
}
