package com.dorrivik.tcmj.ui.fragment.fra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Orders of the logged-in data-file account, made on the stand-in backend as the earlier screens would, and helpers of the order screens. */
public abstract class OrderTestBase extends AppTestBase {

    /** Logs in and buys two of goods g1 (shop 宏达建材店); paid orders are paid from a balance set here. Gives the order's id. */
    protected static String order(boolean paid) throws Exception {
        String uid = loggedIn();
        String addressId = post("address/add", "uid", uid, "name", "张三", "userPhone", "13900000000", "province", "北京市",
                "city", "北京市", "county", "朝阳区", "detail", "建国路1号", "isDefault", "1").get("id").getAsString();
        JsonObject o = post("order/create-order_single", "uid", uid, "addressId", addressId, "goodsId", "g1", "goodsNum", "2",
                "skuId", "g1-1", "skuValue", "", "shopId", "1", "remarks", "", "totalMoney", "178.00");
        if (paid) {
            backend.setBalance(uid, "1000");
            post("pay/balance-pay", "uid", uid, "ordernum", o.get("orderNum").getAsString(), "type", "1");
        }
        return o.get("id").getAsString();
    }

    /** Every text a view tree shows, joined by "|". */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Answers the NormalDialog on screen with its right button (确定). */
    protected static void confirm(String message) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        org.junit.Assert.assertEquals(message, ((TextView) d.findViewById(R.id.tvMessage)).getText().toString());
        click(d.findViewById(R.id.tvRight));
    }

    /** With camera and storage allowed, taps the add tile and picks one picture in the system's gallery. */
    protected static void pickPicture(Activity act, View addTile) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(addTile);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(188, pick.requestCode);
        File f = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }
}
