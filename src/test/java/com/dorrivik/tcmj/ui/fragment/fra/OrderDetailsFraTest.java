/*
 * Checks OrderDetailsFra against orders made in the backend fake. For paid, unpaid, shipped and
 * refunding orders it checks the status text, which action buttons show, and where they lead:
 * PayFra, the tracking screen, the shop and the product. detail builds the bundle the order list
 * would pass and waits for the loaded order number, so later assertions see the server's answer
 * rather than an empty layout.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;

import org.junit.Test;

public class OrderDetailsFraTest extends OrderTestBase {

    /** The detail as OrderListFra opens it, once loaded. */
    static NaviActivity detail(String id) throws Exception {
        Bundle b = new Bundle();
        b.putString("orderid", id);
        // The order number is looked up by id among the logged-in user's orders. findFirst().get()
        // throws if the id is not one of them.
        b.putString("ordernum", backend.orders(loggedIn()).stream().filter(o -> o.get("id").getAsString().equals(id)).findFirst().get().get("orderNum").getAsString());
        NaviActivity act = openFragment(OrderDetailsFra.class, b);
        TextView tvOrderNum = act.findViewById(R.id.tvOrderNum);
        // A non-empty tvOrderNum is the sign that the detail request has answered.
        assertTrue(waitUntil(() -> tvOrderNum.getText().length() > 0, 5000));
        return act;
    }


    @Test
    public void paidOrderShowsItsLinesAddressTotalAndRefundButton() throws Exception {
        String id = order(true);
        NaviActivity act = detail(id);
        assertEquals("共2件商品", text(act, R.id.tvNumber));
        assertEquals("宏达建材店", text(act, R.id.tvShopName));
        assertEquals("收货地址：北京市北京市朝阳区建国路1号", text(act, R.id.tvSite));
        assertEquals("张三:13900000000", text(act, R.id.tvName));
        // 178.00 is two units at ¥89.00, matching the single line row checked below.
        assertEquals("178.00", text(act, R.id.tvOrderPrice));
        assertEquals("待发货", text(act, R.id.tvZuangtai));
        assertEquals("申请退款", text(act, R.id.tvPay));
        // A paid order offers a refund and hides the cancel button.
        assertEquals(View.GONE, act.findViewById(R.id.tvCancel).getVisibility());
        RecyclerView lines = act.findViewById(R.id.recyclerView);
        assertEquals("仿古瓷砖|米白 600x600|¥89.00|x2|", texts(lines.getChildAt(0)));
    }

    @Test
    public void unpaidOrderIsPaidOnPayFraWithItsNumberAndTotal() throws Exception {
        String id = order(false);
        NaviActivity act = detail(id);
        assertEquals(View.VISIBLE, act.findViewById(R.id.tvCancel).getVisibility());
        assertEquals("去付款", text(act, R.id.tvPay));
        click(act.findViewById(R.id.tvPay));
        // Paying finishes the detail and starts PayFra with the order number, the total as "money"
        // and type "1".
        assertTrue(act.isFinishing());
        NaviActivity pay = open(shadowOf(act).getNextStartedActivity());
        Bundle args = fragment(pay).getArguments();
        assertTrue(fragment(pay) instanceof PayFra);
        assertEquals(backend.orders(loggedIn()).get(0).get("orderNum").getAsString(), args.getString("ordernum"));
        assertEquals("178.00", args.getString("money"));
        assertEquals("1", args.getString("type"));
    }

    @Test
    public void shippedOrderIsTrackedAndItsReceiptConfirmed() throws Exception {
        String id = order(true);
        // Shipping first switches the buttons to confirming receipt and tracking.
        backend.shipOrder(id);
        NaviActivity act = detail(id);
        assertEquals("确认收货", text(act, R.id.tvPay));
        assertEquals("查看物流", text(act, R.id.tvCancel));
        click(act.findViewById(R.id.tvCancel));
        NaviActivity track = open(shadowOf(act).getNextStartedActivity());
        assertEquals("查看物流", track.titleTv.getText().toString());
        TextView tv2 = track.findViewById(R.id.tv2);
        // Tracking loads separately, so the test waits for tv2 to fill. It then shows the order's
        // emsno from the backend.
        assertTrue(waitUntil(() -> tv2.getText().length() > 0, 5000));
        assertEquals(backend.orders(loggedIn()).get(0).get("emsno").getAsString(), tv2.getText().toString());
        assertEquals("SF", text(track, R.id.tv1));
        assertEquals("仿古瓷砖", text(track, R.id.tv3));
        assertEquals("共计1件商品", text(track, R.id.tv4));
        RecyclerView traces = track.findViewById(R.id.recyclerView2);
        // Two trace entries, the first being the shop's shipping record.
        assertEquals(2, traces.getAdapter().getItemCount());
        assertTrue(texts(traces.getChildAt(0)).startsWith("【宏达建材店】商家已发货|"));

        click(act.findViewById(R.id.tvPay));
        confirm("确认收货？");
        assertTrue(waitUntil(act::isFinishing, 5000));
        // Confirming receipt through the dialog finishes the detail and sets backend status "2".
        assertEquals("2", backend.orderStatus(id));
    }

    @Test
    public void detailAndTrackingLeftBeforeTheOrderComesDropItsAnswer() throws Exception {
        Bundle b = new Bundle();
        b.putString("orderid", order(true));
        // The tracking screen and the detail both ask "order/detail". Each is left before the
        // answer arrives, given only the orderid.
        leaveBeforeAnswer(ChaKanWuLiuFragment.class, b, "order/detail");
        leaveBeforeAnswer(OrderDetailsFra.class, b, "order/detail");
    }

    @Test
    public void refundUnderWayIsWithdrawn() throws Exception {
        String id = order(true);
        // The refund is posted before opening, so the detail loads in the refunding state with the
        // withdraw button tvChexiao shown.
        post("order/refund", "uid", loggedIn(), "id", id, "refundReason", "发错货", "refundRemarks", "颜色不对", "type", "1");
        NaviActivity act = detail(id);
        assertEquals("退款中", text(act, R.id.tvZuangtai));
        assertTrue(act.findViewById(R.id.tvChexiao).isShown());
        click(act.findViewById(R.id.tvChexiao));
        confirm("确认撤销申请？");
        // After withdrawing, the screen again offers a refund, and the backend status returns to
        // "0", as for a paid order.
        assertTrue(waitUntil(() -> "申请退款".equals(text(act, R.id.tvPay)), 5000));
        assertEquals("0", backend.orderStatus(id));
    }

    @Test
    public void shopNameOpensTheShopAndALineItsProduct() throws Exception {
        NaviActivity act = detail(order(true));
        click(act.findViewById(R.id.tvShopName));
        NaviActivity shop = open(shadowOf(act).getNextStartedActivity());
        assertTrue(fragment(shop) instanceof ShopDetailFra);
        // Shop id "1" and product id "g1" come from the fake's sample order data.
        assertEquals("1", fragment(shop).getArguments().getString("shopId"));
        click(((RecyclerView) act.findViewById(R.id.recyclerView)).getChildAt(0));
        NaviActivity product = open(shadowOf(act).getNextStartedActivity());
        assertTrue(fragment(product) instanceof DetailFra);
        assertEquals("g1", fragment(product).getArguments().getString("productid"));
    }
}
