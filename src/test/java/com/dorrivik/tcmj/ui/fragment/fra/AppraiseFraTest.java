/*
 * Drives a completed order through the review screen against the test backend. The order is
 * placed, shipped and marked received, then opened in its detail screen, whose pay button leads to
 * the review screen. The test checks that an empty review is refused, that a full review is
 * accepted, and what the backend stores afterwards. Order setup comes from OrderTestBase, and the
 * detail screen is opened through OrderDetailsFraTest.detail.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AppraiseFraTest extends OrderTestBase {

    @Test
    public void eachLineIsReviewedWithStarsTextAndAPicture() throws Exception {
        // order(true) gives the new order's id. The order is shipped and then completed through
        // order/order-complete, and only then does the detail screen show the 去评价 label checked
        // below.
        String id = order(true);
        backend.shipOrder(id);
        post("order/order-complete", "uid", loggedIn(), "id", id, "type", "1");
        NaviActivity detail = OrderDetailsFraTest.detail(id);
        assertEquals("去评价", ((TextView) detail.findViewById(R.id.tvPay)).getText().toString());
        click(detail.findViewById(R.id.tvPay));
        // The tap finishes the detail screen and starts the review screen, which is opened from
        // the recorded intent.
        assertTrue(detail.isFinishing());
        NaviActivity act = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("评价", act.titleTv.getText().toString());
        RecyclerView rows = act.findViewById(R.id.recycle);
        assertTrue(waitUntil(() -> rows.getChildCount() == 1, 5000));
        assertEquals("仿古瓷砖", ((TextView) rows.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        click(act.findViewById(R.id.okID));
        // Submitting with no content is refused with a toast, so nothing reaches the backend at
        // this point.
        assertEquals("请输入您对商品的评价信息", ShadowToast.getTextOfLatestToast());

        pickPicture(act, rows.getChildAt(0).findViewById(R.id.ivAdd));
        assertTrue(waitUntil(() -> ((ViewGroup) rows.getChildAt(0).findViewById(R.id.llPics)).getChildCount() == 1, 5000));
        ((RatingBar) rows.getChildAt(0).findViewById(R.id.rbScore)).setRating(4);
        ((EditText) rows.getChildAt(0).findViewById(R.id.etContent)).setText("砖面平整");
        click(act.findViewById(R.id.okID));
        assertTrue(waitUntil(act::isFinishing, 5000));
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The first stored review of g1 must have score and text that join as 4|砖面平整 and an image
        // URL under the backend's files path. The order's status must then be 3.
        JsonObject r = backend.reviews("g1").get(0);
        assertEquals("4|砖面平整", r.get("goodsScore").getAsString() + "|" + r.get("content").getAsString());
        assertTrue(r.get("images").getAsString().startsWith(backend.baseUrl() + "files/"));
        assertEquals("3", backend.orderStatus(id));
    }
}
