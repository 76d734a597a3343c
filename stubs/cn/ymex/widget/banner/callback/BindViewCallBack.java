// Stand-in for the cn.ymex banner library, which no registry here serves: a small working replacement
// with only the members the app calls. See Banner.
package cn.ymex.widget.banner.callback;

import android.view.View;

/** Fills a page view made by CreateViewCallBack with its item. */
public interface BindViewCallBack<V extends View, T> {
    void bindView(V view, T data, int position);
}
