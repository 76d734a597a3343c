/*
 * Exercises MessageFra, the notice list, against the backend fake from OrderTestBase. Orders paid
 * or shipped there create notices, which the list loads ten per page. lists waits for both the row
 * count and a finished layout, so item can reach view holders. drag sends a synthetic touch
 * gesture to the refresh layout: a negative dy pulls up for the next page, a positive dy pulls
 * down to reload.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The system messages, as MessageActivity's entry opens them (no bundle). */
public class MessageFraTest extends OrderTestBase {

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.xRecyclerView);
    }

    private static boolean lists(Activity a, int n) throws InterruptedException {
        // Both conditions are needed, because a row that is counted but not yet laid out has no
        // view holder.
        return waitUntil(() -> list(a).getAdapter().getItemCount() == n && !list(a).isLayoutRequested(), 5000);
    }

    private static View item(Activity a, int position) {
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger moved by dy over the list. */
    private static void drag(Activity a, float dy) {
        View v = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // Down, move and up all at x 100, starting at y 500, stamped 0, 50 and 100 ms after t. The
        // finger ends at 500 + dy.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
        // Lets the refresh layout's handlers and any request they start run before the caller
        // checks the list.
        idle();
    }

    @Test
    public void listShowsTenANewestFirstAndLoadsTheRest() throws Exception {
        // Each shipped paid order adds two notices, as the counts below show: 6 × 2 = 12, split as
        // a page of 10 and a page of 2.
        for (int i = 0; i < 6; i++) backend.shipOrder(order(true));
        NaviActivity a = openFragment(MessageFra.class, null);
        assertTrue(lists(a, 10));
        // Newest first, so row 0 is a shipping notice. texts ends each field with "|".
        assertEquals("订单已发货|", texts(item(a, 0)).substring(0, 6));
        list(a).scrollToPosition(9);
        drag(a, -300);
        assertTrue(lists(a, 12));
        list(a).scrollToPosition(11);
        drag(a, -300);
        // A second pull past the last page adds nothing.
        assertTrue(lists(a, 12));
        list(a).scrollToPosition(0);
        drag(a, 300);
        // Pulling down from the top reloads only the first page, going from 12 back to 10.
        assertTrue(lists(a, 10));
    }

    @Test
    public void aFailedPageIsAskedAgainAndALateAnswerIsDropped() throws Exception {
        loggedIn();
        // Opens the screen and leaves it before "user/push-record" answers, so the late answer
        // must not touch the gone view.
        leaveBeforeAnswer(MessageFra.class, null, "user/push-record");
        for (int i = 0; i < 6; i++) backend.shipOrder(order(true));
        NaviActivity a = openFragment(MessageFra.class, null);
        assertTrue(lists(a, 10));
        // The shared ClassIfyFraTest helper drives a failing page request on this list. The retry
        // then brings the count to 12.
        ClassIfyFraTest.aFailedPageComesLater(a.findViewById(R.id.refreshLayout), list(a), "user/push-record");
        assertTrue(lists(a, 12));
    }

    @Test
    public void emptyListShowsNoData() throws Exception {
        loggedIn();
        NaviActivity a = openFragment(MessageFra.class, null);
        assertTrue(waitUntil(() -> a.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void aMessageOpensItsOrderOrItsDetailAndIsRead() throws Exception {
        // One paid goods order plus one service order paid from the balance with type "2" give two
        // notices. The service payment is newer, so it comes first.
        order(true);
        String uid = backend.account(PHONE).get("uid").getAsString();
        JsonObject service = post("project/order-add", "uid", uid, "projectName", "2", "phone", "13900000000");
        post("pay/balance-pay", "uid", uid, "ordernum", service.get("orderNum").getAsString(), "type", "2");
        NaviActivity a = openFragment(MessageFra.class, null);
        assertTrue(lists(a, 2));
        assertEquals(View.VISIBLE, item(a, 0).findViewById(R.id.viewDot).getVisibility());

        click(item(a, 0));
        NaviActivity detail = open(waitForStart(a, 5000));
        assertTrue(fragment(detail) instanceof MessageDetailFra);
        assertEquals("消息详情", detail.titleTv.getText().toString());
        assertEquals("订单支付成功", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The content text names the service order's number and the paid amount ¥298.00.
        assertEquals("订单" + service.get("orderNum").getAsString() + "已支付¥298.00", ((TextView) detail.findViewById(R.id.tvContent)).getText().toString());
        // Opening a notice marks it read, and the unread dot on its row goes.
        assertEquals(View.GONE, item(a, 0).findViewById(R.id.viewDot).getVisibility());

        click(item(a, 1));
        NaviActivity order = open(waitForStart(a, 5000));
        assertTrue(fragment(order) instanceof OrderDetailsFra);
        String orderNum = backend.orders(uid).get(0).get("orderNum").getAsString();
        TextView tvOrderNum = order.findViewById(R.id.tvOrderNum);
        // The second row leads to OrderDetailsFra for the goods order. The test waits until that
        // order's number loads.
        assertTrue(waitUntil(() -> tvOrderNum.getText().toString().contains(orderNum), 5000));
        // Passes only once every notice of the user has isRead "1" in the backend.
        assertTrue(waitUntil(() -> {
            for (JsonObject n : backend.notices(uid)) if (!n.get("isRead").getAsString().equals("1")) return false;
            return true;
        }, 5000));
    }
}
