/*
 * Covers OrderFra, whose ViewPager holds one child fragment per order state, and the screens that
 * lead into it. The tests cover cancelling from the detail popup, paging reset after a return, the
 * title link to the user's reviews, the Tuikuan refund list and PayOkFra's look button. list finds
 * a page by its child's "state" argument and waits until that page shows rows.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class OrderFraTest extends OrderTestBase {

    private NaviActivity orders(String state) throws Exception {
        Bundle b = new Bundle();
        b.putString("state", state);
        // Per the tests, bundle state "1" opens on the tab whose child state is "0", and state "0"
        // opens the page whose child state is "".
        return openFragment(OrderFra.class, b);
    }

    /** The list of the pager's page with that state, once it shows rows. */
    private static RecyclerView list(Fragment host, String state) throws InterruptedException {
        // A one-element array lets the lambda hand back the found list.
        RecyclerView[] rv = new RecyclerView[1];
        waitUntil(() -> {
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (state.equals(f.getArguments().getString("state")) && f.getView() != null)
                    rv[0] = f.getView().findViewById(R.id.xRecyclerView);
            // The wait's result is not checked, so on timeout the caller gets null or an empty
            // list and fails at its next step.
            return rv[0] != null && rv[0].getChildCount() > 0;
        }, 5000);
        return rv[0];
    }

    @Test
    public void unpaidOrderIsCancelledWithAReasonAndThenShowsAsCancelled() throws Exception {
        order(false);
        NaviActivity act = orders("1");
        OrderFra fra = fragment(act);
        assertEquals("全部订单", act.titleTv.getText().toString());
        assertEquals("待付款", fra.viewPager.getAdapter().getPageTitle(fra.viewPager.getCurrentItem()));
        View row = list(fra, "0").getChildAt(0);
        assertEquals("宏达建材店|待付款|仿古瓷砖|共2件商品 合计：¥178.00|", texts(row));

        click(row);
        NaviActivity detail = open(shadowOf(act).getNextStartedActivity());
        TextView tvCancel = detail.findViewById(R.id.tvCancel);
        assertTrue(waitUntil(() -> "取消订单".equals(tvCancel.getText().toString()), 5000));
        settle(); // the layout already says 取消订单: wait for the detail (the order id) to arrive
        click(tvCancel);
        assertTrue(waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 5000));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView reasons = popup.findViewById(R.id.recyclerView);
        // Replacing "||" with "|" collapses doubled separators, leaving just the three reason
        // texts.
        assertEquals("不想买了|信息填写错误|其他原因|", texts(reasons).replace("||", "|"));
        click(popup.findViewById(R.id.tvEnterPay));
        // Confirming with no reason picked only shows a toast and cancels nothing.
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        // Row 1 is 信息填写错误, which the backend then stores as cancelReason with status "-1".
        click(reasons.getChildAt(1));
        click(popup.findViewById(R.id.tvEnterPay));
        TextView tvZuangtai = detail.findViewById(R.id.tvZuangtai);
        assertTrue(waitUntil(() -> "已取消".equals(tvZuangtai.getText().toString()), 5000));
        JsonObject o = backend.orders(loggedIn()).get(0);
        assertEquals("-1", o.get("status").getAsString());
        assertEquals("信息填写错误", o.get("cancelReason").getAsString());

        NaviActivity all = orders("0");
        // The all-orders page, child state "", now lists the order as cancelled.
        assertTrue(texts(list(fragment(all), "").getChildAt(0)).contains("|已取消|"));
    }

    @Test
    public void backFromAnOrderTheListStartsFromPageOneAndLoadsMoreAgain() throws Exception {
        for (int i = 0; i < 14; i++) order(false);
        Bundle b = new Bundle();
        b.putString("state", "0");
        ActivityController<NaviActivity> c = controller(OrderFra.class, b);
        RecyclerView rv = list(fragment(c.get()), "");
        SmartRefreshLayout smart = (SmartRefreshLayout) rv.getParent();
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() == 10, 5000));
        ClassIfyFraTest.pull(smart, -300);
        // 14 unpaid orders fill a first page of 10, and one pull adds the remaining 4.
        assertEquals(14, rv.getAdapter().getItemCount());
        ClassIfyFraTest.pull(smart, -300); // past the last page
        click(rv.getChildAt(0));
        // Pausing and resuming stands in for coming back from the detail. The list reloads from
        // page one, giving 10 rows, and the next pull loads more again, showing the no-more state
        // was reset.
        c.pause().resume(); // back from the order's detail
        settle();
        assertEquals(10, rv.getAdapter().getItemCount());
        ClassIfyFraTest.pull(smart, -300);
        assertEquals(14, rv.getAdapter().getItemCount());
    }

    @Test
    public void rightTextOpensTheReviewsTheUserWrote() throws Exception {
        // The reviews screen is first left before its "goods/appraises-list" answer arrives.
        leaveBeforeAnswer(MelookFra.class, null, "goods/appraises-list");
        String id = order(true);
        backend.shipOrder(id);
        String uid = loggedIn();
        post("order/order-complete", "uid", uid, "id", id, "type", "1");
        // The order is completed, then one review is posted for product g1 with score 4.
        post("goods/appraises", "uid", uid, "orderId", id, "list", "[{\"goodsId\":\"g1\",\"goodsScore\":\"4\",\"content\":\"砖面平整，颜色好看\"}]");

        NaviActivity act = orders("0");
        click(act.findViewById(R.id.naviRightTv));
        NaviActivity mine = open(shadowOf(act).getNextStartedActivity());
        assertEquals("我的评价", mine.titleTv.getText().toString());
        RecyclerView rv = mine.findViewById(R.id.xRecyclerView);
        assertTrue(waitUntil(() -> rv.getChildCount() == 1, 5000));
        assertTrue(texts(rv).contains("砖面平整，颜色好看"));
    }

    @Test
    public void refundListShowsTheOrdersBeingRefunded() throws Exception {
        String id = order(true);
        order(true);
        // Only the first of the two paid orders is refunded, so the refund tab, state "4", lists
        // exactly one row.
        post("order/refund", "uid", loggedIn(), "id", id, "refundReason", "商品破损", "refundRemarks", "碎了一块", "type", "1");
        NaviActivity act = openFragment(Tuikuan.class, null);
        assertEquals("退款/售后", act.titleTv.getText().toString());
        RecyclerView rv = list(fragment(act), "4");
        assertEquals(1, rv.getAdapter().getItemCount());
        assertTrue(texts(rv.getChildAt(0)).contains("|退款中|"));
        // The refund screen keeps its single tab after its view is destroyed and rebuilt.
        DiscountsFraTest.remakeView(act);
        assertEquals(1, ((ViewPager) act.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void paidGoodsOrderIsLookedAtUnderToShip() throws Exception {
        order(true);
        Bundle b = new Bundle();
        b.putString("ordernum", backend.orders(loggedIn()).get(0).get("orderNum").getAsString());
        // Type "1" marks a goods payment. The look button then finishes PayOkFra and opens
        // OrderFra on the tab whose child state is "1".
        b.putString("type", "1");
        NaviActivity ok = openFragment(PayOkFra.class, b);
        click(ok.findViewById(R.id.tvLook));
        assertTrue(ok.isFinishing());
        NaviActivity act = open(shadowOf(ok).getNextStartedActivity());
        OrderFra fra = fragment(act);
        assertEquals("待发货", fra.viewPager.getAdapter().getPageTitle(fra.viewPager.getCurrentItem()));
        assertTrue(texts(list(fra, "1").getChildAt(0)).contains("|待发货|"));
    }
}
