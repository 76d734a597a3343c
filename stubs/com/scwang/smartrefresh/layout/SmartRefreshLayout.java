// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry here serves:
// a small working replacement with only the members the app calls. It lays out its content child
// like a FrameLayout; pulling down while the content is at its top calls onRefresh, and pulling up or
// scrolling to the end of the content calls onLoadMore unless setNoMoreData(true). A load more waits
// for finishLoadMore(), setNoMoreData(true) or a refresh before the next one. It draws no header.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshLoadMoreListener listener;
    private boolean loading, noMoreData;
    private float downY;
    private final int slop;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::onContentScrolled;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // no header is shown, so there is nothing to hide
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (noMoreData) loading = false;
        return this;
    }

    /** The view whose scroll position decides: the content, or the first scrolling view inside it. */
    private View content() {
        View c = getChildCount() > 0 ? getChildAt(0) : null;
        View s = scrolling(c);
        return s != null ? s : c;
    }

    private static View scrolling(View v) {
        if (v == null || v.getVisibility() != VISIBLE) return null;
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof WebView) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View s = scrolling(g.getChildAt(i));
                if (s != null) return s;
            }
        }
        return null;
    }

    private void refresh() {
        if (listener == null) return;
        loading = false;
        listener.onRefresh(this);
    }

    private void loadMore() {
        if (listener == null || loading || noMoreData) return;
        loading = true;
        listener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // take the gesture only where the content itself cannot scroll any further
                if (dy > slop && (c == null || !c.canScrollVertically(-1))) return true;
                if (dy < -slop && (c == null || !c.canScrollVertically(1))) return true;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > slop) refresh();
            else if (dy < -slop) loadMore();
        }
        return true;
    }

    /** Scrolling the content to its end loads more, as the real layout's auto load more does. */
    private void onContentScrolled() {
        View c = content();
        if (c != null && c.canScrollVertically(-1) && !c.canScrollVertically(1)) loadMore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }
}
