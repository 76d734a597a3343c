/*
 * Shows the caller's address list as rows and turns taps into position callbacks. onBindViewHolder
 * fills each row from one DataListBean and wires the whole row, its edit text and its delete text
 * to the three methods of OnItemClickListener. Each callback gets the adapter position as read at
 * tap time. The list is held by reference, so additions and removals show only after the caller
 * notifies the adapter.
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

/**
 * The address book rows: recipient, phone, full address and the default mark, with edit and
 * delete. The list is the caller's own, shown after the caller notifies the adapter.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyHolder> {
    private Context context;
    private List<DataListBean> list;
    /**
     * Set by setOnItemClickListener; while it is null, every tap is ignored.
     */
    private OnItemClickListener onItemClickListener;

    public AddressAdapter(Context context, List<DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
        DataListBean bean = list.get(position);
        holder.tvName.setText(bean.name);
        holder.tvPhone.setText(bean.userPhone);
        // The four parts are joined with no separator, so province "A省", city "B市", county "C区"
        // and detail "D路1号" show as "A省B市C区D路1号".
        holder.tvAddress.setText(bean.province + bean.city + bean.county + bean.detail);
        // Only the exact string "1" shows the default mark, and any other value, null included,
        // hides it. Both states are set because a recycled row may still show the previous
        // address's mark.
        holder.tvDefault.setVisibility("1".equals(bean.isDefault) ? View.VISIBLE : View.GONE);
        // The listeners are set on every bind, and each replaces the one from the holder's
        // previous bind. Reading getAdapterPosition inside the click, rather than capturing
        // position, keeps the index right after rows above are moved or removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(holder.getAdapterPosition());
                }
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onEditListener(holder.getAdapterPosition());
                }
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvPhone, tvAddress, tvDefault, tvEdit, tvDelete;

        public MyHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPhone = itemView.findViewById(R.id.tvPhone);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            tvDefault = itemView.findViewById(R.id.tvDefault);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelete = itemView.findViewById(R.id.tvDelete);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /** A tap on the row. */
        void onItemClickListener(int position);

        /** 删除 */
        void onDeleteListener(int position);

        /** 编辑 */
        void onEditListener(int position);
    }
}
