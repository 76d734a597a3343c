/*
 * Tests PayFra, opened with the bundle that AffirmOrderFra passes, against a fresh unpaid goods
 * order of 178.00. payScreen creates the order on the backend and keeps the uid and order number
 * in fields that the tests then query. The first test checks that the cb_WeChat and cb_Alipay
 * choices only show a toast and leave the order unpaid. The second test pays from the balance and
 * checks the status, the balance left and the success screen.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Paying an order as AffirmOrderFra opens PayFra ("ordernum", "money", "type" "1"). */
public class PayFraTest extends AppTestBase {
    /**
     * Set by payScreen, so every test must call it before it reads uid or orderNum.
     */
    private String uid;
    private String orderNum;

    /** A goods order of 2 x 89.00, unpaid, as the confirm screen leaves it, and its PayFra. */
    private NaviActivity payScreen() throws Exception {
        uid = loggedIn();
        String address = post("address/add", "uid", uid, "name", "张三", "userPhone", "13900000000", "province", "北京市",
                "city", "北京市", "county", "朝阳区", "detail", "建国路1号").get("id").getAsString();
        // Two of g1 at 89.00 each give the 178.00 that the screen shows and that the balance check
        // below compares against.
        JsonObject order = post("order/create-order_single", "uid", uid, "addressId", address, "goodsId", "g1", "skuId", "g1-1",
                "goodsNum", "2", "shopId", "1", "totalMoney", "178.00");
        orderNum = order.get("orderNum").getAsString();
        Bundle bundle = new Bundle();
        bundle.putString("ordernum", orderNum);
        bundle.putString("money", order.get("totalMoney").getAsString());
        bundle.putString("type", "1");
        NaviActivity a = openFragment(PayFra.class, bundle);
        assertEquals("¥178.00", ((TextView) a.findViewById(R.id.tvMoney)).getText().toString());
        // A new account's balance is 0.00, so it can't cover the order; this is the first case
        // that balancePaysOnlyWhenItCoversTheOrder tests.
        assertTrue(waitUntil(() -> "可用余额：¥0.00".contentEquals(((TextView) a.findViewById(R.id.tvYue)).getText()), 5000));
        return a;
    }


    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        NaviActivity a = payScreen();
        assertTrue(((CheckBox) a.findViewById(R.id.cb_WeChat)).isChecked());
        click(a.findViewById(R.id.tvPay));
        assertTrue(toast("支付未完成：微信/支付宝支付在本环境不可用"));
        // "-2" is the status of the unpaid order, and the failed payment leaves it unchanged.
        assertEquals("-2", backend.orderStatus(orderNum));

        // Clears the first toast, so the next toast check can only pass on the second failure.
        ShadowToast.reset();
        click(a.findViewById(R.id.cb_Alipay));
        assertFalse(((CheckBox) a.findViewById(R.id.cb_WeChat)).isChecked());
        click(a.findViewById(R.id.tvPay));
        assertTrue(toast("支付未完成：微信/支付宝支付在本环境不可用"));
        assertEquals("-2", backend.orderStatus(orderNum));
        assertFalse(a.isFinishing());
    }

    @Test
    public void balancePaysOnlyWhenItCoversTheOrder() throws Exception {
        NaviActivity a = payScreen();
        click(a.findViewById(R.id.llYue));
        assertTrue(((CheckBox) a.findViewById(R.id.cb_Yue)).isChecked());
        assertFalse(((CheckBox) a.findViewById(R.id.cb_WeChat)).isChecked());
        click(a.findViewById(R.id.tvPay));
        assertTrue(toast("余额不足"));
        assertEquals("-2", backend.orderStatus(orderNum));

        // Raises the balance while the screen stays open, so the same tap now pays.
        backend.setBalance(uid, "200");
        click(a.findViewById(R.id.tvPay));
        Intent next = waitForStart(a, 5000);
        assertEquals("0", backend.orderStatus(orderNum));
        // 200 - 178.00 = 22.00.
        assertEquals("22.00", backend.balance(uid));
        assertTrue(a.isFinishing());
        NaviActivity ok = open(next);
        assertEquals("支付成功", ok.titleTv.getText().toString());
        click(ok.findViewById(R.id.tvLook));
        assertTrue(ok.isFinishing());
    }
}
