package com.dorrivik.tcmj.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.fra.ClassIfyItemFra;
import com.dorrivik.tcmj.ui.fragment.fra.MappingFra;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClassIfyFraTest extends AppTestBase {

    /** The names a list of the screen shows, every row (bound as the list binds them). */
    @SuppressWarnings("unchecked")
    public static List<String> names(RecyclerView list) {
        List<String> l = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        for (int i = 0; i < a.getItemCount(); i++) {
            RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
            a.bindViewHolder(h, i);
            l.add(((TextView) h.itemView.findViewById(R.id.tvName)).getText().toString());
        }
        return l;
    }

    /** Row i of a list, scrolled into view. */
    public static View item(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A finger drag on a refresh layout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    public static void pull(SmartRefreshLayout layout, float dy) throws Exception {
        long t = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        layout.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
        settle();
    }

    /**
     * A load-more whose answer fails (path answers HTTP 500) adds no row; once the backend answers
     * again (reset, then again runs), the next load-more runs and brings the page that failed.
     */
    public static void aFailedPageComesLater(SmartRefreshLayout layout, RecyclerView list, String path) throws Exception {
        int rows = list.getAdapter().getItemCount();
        backend.fail(path);
        pull(layout, -600);
        assertEquals(rows, list.getAdapter().getItemCount());
        backend.recover(path);
        pull(layout, -600);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() > rows, 5000));
    }

    /** The 分类 tab with its categories loaded. */
    static ClassIfyFra tab() throws Exception {
        ClassIfyFra fra = mainTab("分类");
        settle();
        return fra;
    }

    public static View row(RecyclerView list, String name) {
        return item(list, names(list).indexOf(name));
    }

    @Test
    public void categoriesLoadWithTheFirstSelectedAndAnotherReplacesTheGrid() throws Exception {
        ClassIfyFra fra = tab();
        assertEquals(Arrays.asList("建材", "家具", "灯饰", "家装服务"), names(fra.RecyclerViewLeft));
        assertTrue(item(fra.RecyclerViewLeft, 0).isSelected());
        assertEquals(Arrays.asList("瓷砖", "地板"), names(fra.RecyclerViewRight));

        click(row(fra.RecyclerViewLeft, "灯饰"));
        settle();
        assertEquals(Arrays.asList("吊灯", "台灯", "吸顶灯"), names(fra.RecyclerViewRight));
        assertTrue(item(fra.RecyclerViewLeft, 2).isSelected());
        assertFalse(item(fra.RecyclerViewLeft, 0).isSelected());

        // Refresh and load more ask again for the same category and replace, never append
        pull(fra.smart, 600);
        pull(fra.smart, -600);
        assertEquals(Arrays.asList("吊灯", "台灯", "吸顶灯"), names(fra.RecyclerViewRight));
    }

    @Test
    public void aSecondLevelCategoryOpensItsGoodsList() throws Exception {
        ClassIfyFra fra = tab();
        click(row(fra.RecyclerViewRight, "地板"));
        android.os.Bundle args = argsOf(startedScreen(fra.getActivity(), ClassIfyItemFra.class));
        assertEquals("地板", args.getString("title"));
        assertEquals("c12", args.getString("categoryId"));
    }

    @Test
    public void theSurveyingEntryAsksForLoginThenOpensMappingFra() throws Exception {
        leaveBeforeAnswer(MappingFra.class, null, "content/slideshow", "project/get-price");
        ClassIfyFra fra = tab();
        click(row(fra.RecyclerViewLeft, "家装服务"));
        settle();
        click(row(fra.RecyclerViewRight, "测绘自营"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        startedScreen(fra.getActivity(), LoginFra.class);

        loggedIn();
        click(row(fra.RecyclerViewRight, "测绘自营"));
        // MappingFra: the banner and the price of the code "10"; ordering is not open
        NaviActivity act = open(startedScreen(fra.getActivity(), MappingFra.class));
        settle();
        assertEquals("测绘自营", act.titleTv.getText().toString());
        assertEquals("¥1000.00", ((TextView) act.findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("测绘自营：上门测量房屋，出具户型图。", ((TextView) act.findViewById(R.id.tvShoufei)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.llEmail).getVisibility());
        click(act.findViewById(R.id.tvPay));
        assertEquals("暂未开通此功能", ShadowToast.getTextOfLatestToast());
    }
}
