/*
 * Tests RechargeFra: tapping pay with an empty amount shows a toast, and an amount of 50 paid
 * through cb_Alipay ends in a "支付未完成" toast. In both cases the backend balance stays 0.00 and the
 * screen stays open.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RechargeFraTest extends AppTestBase {

    @Test
    public void rechargeStaysUnpaidAndAnEmptyAmountIsRefused() throws Exception {
        String uid = loggedIn();
        NaviActivity act = openFragment(RechargeFra.class, null);
        click(act.findViewById(R.id.tvPay));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) act.findViewById(R.id.etYue)).setText("50");
        CheckBox weChat = act.findViewById(R.id.cb_WeChat);
        click(act.findViewById(R.id.cb_Alipay));
        assertFalse(weChat.isChecked());
        click(act.findViewById(R.id.tvPay));
        // The failure toast comes after a round trip, so only its prefix is awaited.
        assertTrue(waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付未完成"), 5000));
        assertEquals("0.00", backend.balance(uid));
        assertFalse(act.isFinishing());
    }
}
