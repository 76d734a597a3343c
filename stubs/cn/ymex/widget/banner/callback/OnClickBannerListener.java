// Stand-in for the cn.ymex banner library, which no registry here serves: a small working replacement
// with only the members the app calls. See Banner.
package cn.ymex.widget.banner.callback;

import android.view.View;

/** Told which page was tapped: its view, its item and its index in the executed list. */
public interface OnClickBannerListener<V extends View, T> {
    void onClickBanner(V view, T data, int position);
}
