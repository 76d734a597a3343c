// Stand-in for hongyangAndroid's FlowLayout (com.zhy.view.flowlayout), which no registry here serves:
// a small working replacement with only the members the app calls. Shows one tag per adapter item,
// each made by the adapter's getView, laid out in rows; a tap on a tag is reported with its position.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        if (this.adapter != null && this.adapter.layout == this) this.adapter.layout = null;
        this.adapter = adapter;
        adapter.layout = this;
        makeTags();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    void makeTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final View tag = make(adapter, i);
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onTagClick(tag, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }

    private <T> View make(TagAdapter<T> a, int position) {
        return a.getView(this, position, a.getItem(position));
    }
}
