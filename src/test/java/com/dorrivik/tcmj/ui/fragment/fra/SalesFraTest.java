package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SalesFraTest extends OrderTestBase {

    @Test
    public void refundIsAskedWithAReasonARemarkAndTheUploadedPicturesLeft() throws Exception {
        String id = order(true);
        NaviActivity detail = OrderDetailsFraTest.detail(id);
        click(detail.findViewById(R.id.tvPay));
        NaviActivity act = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("申请退货", act.titleTv.getText().toString());
        Spinner reasons = act.findViewById(R.id.spSheji);
        assertTrue(waitUntil(() -> reasons.getCount() == 4, 5000));
        assertEquals("请选择", reasons.getItemAtPosition(0));
        click(act.findViewById(R.id.tvIssue));
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        reasons.setSelection(2);
        idle();
        click(act.findViewById(R.id.tvIssue));
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.etBeizhu)).setText("颜色和图片不一样");

        RecyclerView grid = act.findViewById(R.id.recyclerView);
        pickPicture(act, grid.getChildAt(0));
        assertTrue(waitUntil(() -> grid.getChildCount() == 2, 5000));
        click(grid.getChildAt(0));
        assertEquals(1, grid.getAdapter().getItemCount());
        pickPicture(act, grid.getChildAt(0));
        assertTrue(waitUntil(() -> grid.getChildCount() == 2, 5000));

        click(act.findViewById(R.id.tvIssue));
        assertTrue(waitUntil(act::isFinishing, 5000));
        assertEquals("退款申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject o = backend.orders(loggedIn()).get(0);
        assertEquals("-4", o.get("status").getAsString());
        assertEquals("发错货", o.get("refundReason").getAsString());
        assertEquals("颜色和图片不一样", o.get("refundRemarks").getAsString());
        assertTrue(o.get("refundPic").getAsString().matches("\\Q" + backend.baseUrl() + "\\Efiles/\\w+\\.jpg"));
    }
}
