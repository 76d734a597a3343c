// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
// a small working replacement with only the members the app calls. See SmartRefreshLayout.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called by SmartRefreshLayout when the user pulls down (refresh) or reaches the end (load more). */
public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
