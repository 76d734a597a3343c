// Stand-in for hongyangAndroid's FlowLayout (com.zhy.view.flowlayout), which no registry here serves:
// a small working replacement with only the members the app calls. Keeps the caller's own list, so
// a caller that refills it and calls notifyDataChanged() gets its tags made again.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) layout.makeTags();
    }
}
