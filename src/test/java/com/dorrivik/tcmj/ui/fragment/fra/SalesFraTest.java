/*
 * Tests SalesFra, the refund request screen, using a paid order from OrderTestBase. The picture
 * grid starts with just an add tile; picking adds pictures before the tile, and tapping a picture
 * removes it. pickPictures sends one gallery result holding several copies of the file that
 * pickPicture saved, so it must run after pickPicture. The tests cover the picture limit, a failed
 * upload, and a full refund whose reason, remark and picture URL are read back from the backend.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SalesFraTest extends OrderTestBase {

    /** After pickPicture, taps the add tile and picks its picture n times at once in the system's gallery. */
    private static void pickPictures(NaviActivity act, View addTile, int n) {
        click(addTile);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        Uri photo = Uri.fromFile(new File(app().getCacheDir(), "photo.png"));
        // newRawUri makes the first item and the loop adds n - 1 more, so n = 4 gives four items,
        // all the same file.
        ClipData clip = ClipData.newRawUri("", photo);
        for (int i = 1; i < n; i++) clip.addItem(new ClipData.Item(photo));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, picked);
    }

    @Test
    public void fivePicturesCanBeHadAfterARemovalAndAFailedUploadGivesTheAddTileBack() throws Exception {
        Bundle b = new Bundle();
        b.putString("ordernum", order(true));
        NaviActivity act = openFragment(SalesFra.class, b);
        RecyclerView grid = act.findViewById(R.id.recyclerView);
        pickPicture(act, grid.getChildAt(0));
        // One picture plus the add tile gives two children.
        assertTrue(waitUntil(() -> grid.getChildCount() == 2, 5000));
        // Tapping the picture removes it, which leaves only the add tile.
        click(grid.getChildAt(0));
        pickPictures(act, grid.getChildAt(0), 4);
        // Four pictures plus the add tile make five rows.
        assertTrue(waitUntil(() -> grid.getAdapter().getItemCount() == 5, 5000));

        backend.fail("upload/multiple");
        // Row 4 is the add tile, which comes after the four pictures. The upload fails, so the
        // count goes back to 5 with the tile still there.
        pickPicture(act, row(grid, 4));
        assertTrue(waitUntil(() -> grid.getAdapter().getItemCount() == 5, 5000));
        assertTrue(toast("图片上传失败"));
    }

    @Test
    public void refundIsAskedWithAReasonARemarkAndTheUploadedPicturesLeft() throws Exception {
        String id = order(true);
        NaviActivity detail = OrderDetailsFraTest.detail(id);
        click(detail.findViewById(R.id.tvPay));
        NaviActivity act = open(shadowOf(detail).getNextStartedActivity());
        assertEquals("申请退货", act.titleTv.getText().toString());
        Spinner reasons = act.findViewById(R.id.spSheji);
        // Four entries, and entry 0 is the "请选择" placeholder, which the first tap on tvIssue
        // refuses.
        assertTrue(waitUntil(() -> reasons.getCount() == 4, 5000));
        assertEquals("请选择", reasons.getItemAtPosition(0));
        click(act.findViewById(R.id.tvIssue));
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        // Position 2 is the reason the backend later stores as "发错货".
        reasons.setSelection(2);
        idle();
        click(act.findViewById(R.id.tvIssue));
        assertEquals("请输入备注信息", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.etBeizhu)).setText("颜色和图片不一样");

        RecyclerView grid = act.findViewById(R.id.recyclerView);
        pickPicture(act, grid.getChildAt(0));
        assertTrue(waitUntil(() -> grid.getChildCount() == 2, 5000));
        // Removes the first picture, so the count drops to 1 and only the second picture, picked
        // next, should be sent.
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
        // \Q...\E matches the base URL literally, then a single files/<name>.jpg. So exactly one
        // picture URL is stored, the one left in the grid.
        assertTrue(o.get("refundPic").getAsString().matches("\\Q" + backend.baseUrl() + "\\Efiles/\\w+\\.jpg"));
    }
}
