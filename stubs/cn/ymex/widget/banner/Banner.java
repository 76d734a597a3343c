// Stand-in for the cn.ymex banner library (cn.ymex.widget.banner), which no registry here serves: a
// small working replacement with only the members the app calls. A FrameLayout holding a ViewPager:
// execute(list) builds one page per item with createView and fills it with bindView; a tap on a page
// calls onClickBanner with that page's index; setOnPageChangeListener follows the pager.
package cn.ymex.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.ymex.widget.banner.callback.BindViewCallBack;
import cn.ymex.widget.banner.callback.CreateViewCallBack;
import cn.ymex.widget.banner.callback.OnClickBannerListener;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final List<View> pages = new ArrayList<>();
    private CreateViewCallBack createView;
    private BindViewCallBack bindView;
    private OnClickBannerListener clickListener;
    private ViewPager.OnPageChangeListener pageListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner createView(CreateViewCallBack callBack) {
        createView = callBack;
        return this;
    }

    public Banner bindView(BindViewCallBack callBack) {
        bindView = callBack;
        return this;
    }

    public Banner setOnClickBannerListener(OnClickBannerListener listener) {
        clickListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageListener != null) pager.removeOnPageChangeListener(pageListener);
        pageListener = listener;
        if (listener != null) pager.addOnPageChangeListener(listener);
    }

    /** Shows one page per item, replacing the pages of an earlier call. */
    public Banner execute(List datas) {
        pages.clear();
        final List items = datas == null ? new ArrayList() : new ArrayList(datas);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final View page = createView.createView(getContext(), pager, 0);
            if (bindView != null) bindView.bindView(page, items.get(i), i);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onClickBanner(page, items.get(position), position);
                }
            });
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page, new ViewPager.LayoutParams());
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        return this;
    }
}
