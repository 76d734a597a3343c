/*
 * Drives the coupon-pick screen under Robolectric by opening DiscountsFra with a "type" and
 * "money" bundle, either directly or through ActivitySwitcher.startFrgForResult with request code
 * 555. The tests then check the pager's tab titles, each tab's list and the result the activity
 * hands back. page, count and first find a tab by the "state" argument of its child fragment and
 * force a layout, so that list rows exist. remakeView is shared with OrderFraTest and shows the
 * tabs surviving a detach and attach of the fragment.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.ui.activity.NaviActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The coupon tabs as AffirmOrderFra opens them for a pick (555, "type" and "money"). */
public class DiscountsFraTest extends AppTestBase {

    /** The tab page of a state, laid out. */
    private static View page(NaviActivity a, String state) {
        // The tab fragments live in the child fragment manager of the screen's fragment, not the
        // activity's. Each is told apart only by its "state" argument.
        for (Fragment f : ((Fragment) fragment(a)).getChildFragmentManager().getFragments()) {
            if (state.equals(f.getArguments().getString("state"))) {
                View v = f.getView();
                // Exact 1080x1920 specs give the page a real size. Without this layout pass the
                // RecyclerView binds no holders, and findViewHolderForAdapterPosition in first
                // would return null.
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, 1080, 1920);
                return v;
            }
        }
        // A ViewPager page not created yet has no child fragment, so no state matches.
        return null;
    }

    private static int count(NaviActivity a, String state) {
        View p = page(a, state);
        // Returns -1 when the page is absent, so a waitUntil condition like count(...) == 1 just
        // stays false instead of throwing.
        return p == null ? -1 : ((RecyclerView) p.findViewById(R.id.recyclerView)).getAdapter().getItemCount();
    }

    private static View first(NaviActivity a, String state) {
        // Only called after count has confirmed the page exists and has at least one row.
        return ((RecyclerView) page(a, state).findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
    }

    /** Destroys the view of the screen's fragment and makes it again, as a return from the back stack does. */
    static void remakeView(NaviActivity a) {
        Fragment f = fragment(a);
        // commitNow runs each transaction at once, so the view is destroyed by the detach and
        // rebuilt by the attach before idle drains what remains.
        a.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        idle();
    }

    @Test
    public void aViewMadeAgainKeepsTheThreeCouponTabs() throws Exception {
        loggedIn();
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        bundle.putString("money", "250.00");
        NaviActivity a = openFragment(DiscountsFra.class, bundle);
        remakeView(a);
        ViewPager pager = a.findViewById(R.id.viewPager);
        // Three pages after the rebuild means the pager adapter is set up again with the new view.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("已过期", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void couponTabsAndPickingHandsTheAmountBack() throws Exception {
        loggedIn();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        bundle.putString("money", "250.00");
        ActivitySwitcher.startFrgForResult(caller, DiscountsFra.class, bundle, 555);
        // The intent that startFrgForResult sent from the caller is taken from its shadow and
        // opened as a NaviActivity.
        NaviActivity a = open(shadowOf(caller).getNextStartedActivityForResult().intent);
        ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals("未使用", pager.getAdapter().getPageTitle(0));
        assertEquals("已过期", pager.getAdapter().getPageTitle(2));

        pager.setCurrentItem(2);
        // Tab index 2 carries state "2" and holds a single coupon.
        assertTrue(waitUntil(() -> count(a, "2") == 1, 5000));
        assertEquals("满100减10", ((TextView) first(a, "2").findViewById(R.id.tvTitle)).getText().toString());
        click(first(a, "2"));
        // Clicking a row in this tab leaves the activity running, so no result is set.
        assertFalse(a.isFinishing()); // an expired coupon is not taken

        pager.setCurrentItem(1);
        // State "1" has no coupons, so the list is empty and the tvNoData view is visible.
        assertTrue(waitUntil(() -> count(a, "1") == 0 && page(a, "1").findViewById(R.id.tvNoData).getVisibility() == View.VISIBLE, 5000));

        pager.setCurrentItem(0);
        // With money "250.00", tab 0 lists one coupon. The 满1000减100 coupon needs 1000, which is
        // more than 250.00, so it is filtered out and only the ¥20.00 coupon remains.
        assertTrue(waitUntil(() -> count(a, "0") == 1, 5000)); // 满1000减100 does not reach 250.00
        assertEquals("¥20.00", ((TextView) first(a, "0").findViewById(R.id.tvMoney)).getText().toString());
        click(first(a, "0"));
        assertTrue(a.isFinishing());
        // A valid pick finishes with result code 111. The "manjian" extra carries the amount
        // without the ¥ sign, here "20.00".
        assertEquals(111, shadowOf(a).getResultCode());
        assertEquals("20.00", shadowOf(a).getResultIntent().getStringExtra("manjian"));
    }
}
