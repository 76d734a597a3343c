/*
 * Binds a list of picture paths to a grid, one image per entry, loaded with Glide. Each tap is
 * routed by the add-tile test made at bind time: add-tile entries go to OnAddClickListener, all
 * others to OnItemClickListener, and both receive the entry's position. Taps do nothing until
 * setOnItemClickListener has been called.
 */
package com.dorrivik.tcmj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorrivik.tcmj.R;

import java.util.ArrayList;

/**
 * A grid of picture addresses. The entry whose path holds glide_plus_icon_string is the add tile:
 * a tap on it reports OnAddClickListener, a tap on a picture OnItemClickListener.
 */
public class PostArticleImgAdapter extends RecyclerView.Adapter<PostArticleImgAdapter.MyHolder> {
    private Context context;
    /**
     * The caller's list, shown as given and never changed here; a null list counts as empty.
     */
    private ArrayList<String> list;
    private OnItemClickListener onItemClickListener;

    public PostArticleImgAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_post_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The path only has to contain the glide_plus_icon_string text somewhere to count as the
        // add tile. The result is worked out once per bind and captured for the click below.
        final boolean plus = list.get(position).contains(context.getString(R.string.glide_plus_icon_string));
        // The add tile is loaded through Glide like any other entry, so its path must point at a
        // loadable image.
        Glide.with(context).load(list.get(position)).into(holder.ivImg);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set the tap is dropped.
                if (onItemClickListener == null) {
                    return;
                }
                if (plus) {
                    // The position reported is the one captured at bind time.
                    onItemClickListener.OnAddClickListener(position);
                } else {
                    onItemClickListener.OnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        public MyHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void OnItemClickListener(int position);

        void OnAddClickListener(int position);
    }
}
