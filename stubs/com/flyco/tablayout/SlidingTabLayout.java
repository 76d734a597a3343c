// Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout), which no registry here serves:
// a small working replacement with only the members the app calls. setViewPager makes one tab per
// page of the pager's adapter, titled by its page titles; tapping a tab selects its page, and the
// selected page's tab is shown highlighted with a line under it.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends LinearLayout {
    /**
     * These colours are fixed and no custom attributes are read, unlike FlycoTabLayout, which
     * takes its tab text and indicator colours from its tl_ attributes.
     */
    private static final int SELECTED = 0xFFE5322D, NORMAL = 0xFF666666;
    private final Paint indicator = new Paint();
    private ViewPager pager;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicator.setColor(SELECTED);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives no tabs here, whereas FlycoTabLayout throws
        // IllegalStateException.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int page = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pager == viewPager) select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? SELECTED : NORMAL);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null) return;
        View tab = getChildAt(pager.getCurrentItem());
        if (tab == null) return;
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicator);
    }
}
