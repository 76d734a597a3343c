/*
 * Exercises the 施工城 hub and the service screens it links to. These are the hub's craft list,
 * banner and tiles; the labour screen's spinner prices, order and support call; the package
 * screens' form checks and orders; and the cost and quality screens, which show a price but take
 * no order. Small helpers cover the shared steps. next waits for a started intent, opens it and
 * checks the fragment class. select moves a spinner. layout forces a 1080-wide measure so lists
 * and pagers create child views. pictures writes real PNG files and packs them as a gallery
 * result.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** 施工城 and the services it opens. */
public class BuildFraTest extends AppTestBase {

    /** The screen the activity opened, opened as Android would; its fragment of that class. */
    static <F extends Fragment> F next(Activity act, Class<F> cls) throws Exception {
        // Waits up to 5000 ms. A null intent means nothing was started, and assertNotNull then
        // fails before open receives it.
        Intent intent = waitForStart(act, 5000);
        assertNotNull(intent);
        F f = fragment(open(intent));
        // The match is exact, so a subclass of cls fails here, and this check is what makes the
        // generic return type hold.
        assertEquals(cls, f.getClass());
        return f;
    }




    /**
     * The Spinner must already hold its items. idle lets pending main-thread work from the
     * selection run, so dependent fields are updated before the caller reads them.
     */
    static void select(Activity act, int id, int position) {
        ((Spinner) act.findViewById(id)).setSelection(position);
        idle();
    }

    /** Lays the view out at a phone's width, as a frame would. */
    static void layout(View view, int height) {
        // Without an explicit measure and layout the view has no size in the test, so no children
        // are laid out and getChildAt would give null.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    @Test
    public void hubShowsBannerCraftsAndOpensTheServices() throws Exception {
        NaviActivity act = openFragment(BuildFra.class, null);
        assertEquals("施工城", act.titleTv.getText().toString());
        RecyclerView list = act.findViewById(R.id.recyclerView);
        // The adapter count is checked first because it fills before any row views exist, and
        // layout then creates the rows read below.
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        layout(list, 1000);
        assertEquals("瓦工", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        // The banner widget holds a ViewPager as its first child. After layout, that pager's page
        // is tapped, and it opens product g3.
        ViewPager banner = (ViewPager) ((ViewGroup) act.findViewById(R.id.yinxiaobanner)).getChildAt(0);
        assertTrue(waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1, 5000));
        layout(banner, 500);
        click(banner.getChildAt(0));
        assertEquals("g3", next(act, DetailFra.class).getArguments().getString("productid"));

        // tiles and screens are parallel arrays: tile i must start a screen of class screens[i],
        // so tvJichu leads to JichuZhuangxiuFra.
        int[] tiles = {R.id.tvLaoWu, R.id.tvJichu, R.id.tvZhuangxiu, R.id.tvJianzhuang};
        Class<?>[] screens = {LaoWuFra.class, JichuZhuangxiuFra.class, ZhuangxiuFra.class, JianzhuangFra.class};
        for (int i = 0; i < tiles.length; i++) {
            click(act.findViewById(tiles[i]));
            next(act, screens[i].asSubclass(Fragment.class));
        }
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        // Each call names a screen, its arguments, and the endpoints whose answers are to arrive
        // only after the screen is left. CostItemFra also needs its state argument.
        leaveBeforeAnswer(BuildFra.class, null, "content/slideshow");
        Bundle state = new Bundle();
        state.putString("state", "2");
        leaveBeforeAnswer(CostItemFra.class, state, "content/slideshow", "project/get-price");
        leaveBeforeAnswer(ZhuangxiuFra.class, null, "content/slideshow", "project/get-price");
        leaveBeforeAnswer(QualityFra.class, null, "content/slideshow", "project/get-price");
        leaveBeforeAnswer(JichuZhuangxiuFra.class, null, "content/slideshow", "project/get-price");
    }

    /** A gallery's answer with that many small pictures. */
    static Intent pictures(int n) throws Exception {
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            // nanoTime in the file name keeps each picture distinct within a call and across
            // calls, so earlier files are not overwritten.
            File picture = new File(app().getCacheDir(), "shot" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first picture creates the ClipData with an empty label, and later ones are
            // appended, so n = 3 gives three items. With n = 0 no ClipData is set at all.
            if (i == 0) data.setClipData(ClipData.newRawUri("", Uri.fromFile(picture)));
            else data.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture)));
        }
        return data;
    }

    @Test
    public void qualityGivesTheAddTileBackWhenAnUploadFails() throws Exception {
        NaviActivity act = openFragment(QualityFra.class, null);
        QualityFra fra = fragment(act);
        RecyclerView grid = act.findViewById(R.id.rcvImg);
        // Called directly, so the storage-permission path counts as granted before the gallery
        // result is fed in.
        fra.pmsExternalStorageSuccess();
        backend.fail("upload/multiple");
        fra.onFragmentTriggerResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, pictures(1), act);
        // Just after picking, the grid has no tile at all. Once the failed upload has been
        // answered, it goes back to a single item, the add tile.
        assertEquals(0, grid.getAdapter().getItemCount());
        assertTrue(waitUntil(() -> grid.getAdapter().getItemCount() == 1, 5000));
    }

    @Test
    public void labourShowsThePricesAndOrdersThePickedType() throws Exception {
        String uid = loggedIn();
        NaviActivity act = openFragment(LaoWuFra.class, null);
        Spinner spinner = act.findViewById(R.id.spinner);
        // The spinner has four entries once the worker types load. Paying before picking one gives
        // the 请选择工种 toast and creates no order.
        assertTrue(waitUntil(() -> spinner.getCount() == 4, 5000));
        click(act.findViewById(R.id.tvPay));
        assertTrue(toast("请选择工种"));
        assertTrue(backend.serviceOrders(uid).isEmpty());

        // Position 1 fills the day price, the hour price and the total from the loaded types. The
        // stored order then names 瓦工 as its worker.
        select(act, R.id.spinner, 1);
        assertEquals("¥350.00/元/天", text(act, R.id.tvJijian));
        assertEquals("¥80.00/元/小时", text(act, R.id.tvLinggong));
        assertEquals("¥530.00", text(act, R.id.tvHeji));
        ((EditText) act.findViewById(R.id.etBiaozhun)).setText("客厅铺砖");
        click(act.findViewById(R.id.tvPay));
        Bundle pay = next(act, PayFra.class).getArguments();
        JsonObject order = backend.serviceOrders(uid).get(0);
        // The pay screen gets the stored order's number, the total without the ¥ sign, and type 2.
        // The order itself stores projectName 0 and the typed standard.
        assertEquals(order.get("orderNum").getAsString(), pay.getString("ordernum"));
        assertEquals("530.00", pay.getString("money"));
        assertEquals("2", pay.getString("type"));
        assertEquals("0", order.get("projectName").getAsString());
        assertEquals("客厅铺砖", order.get("standard").getAsString());
        assertEquals("瓦工", order.getAsJsonObject("worker").get("name").getAsString());
    }

    @Test
    public void supportIsCalledOnceThePhonePermissionIsGiven() throws Exception {
        NaviActivity act = openFragment(LaoWuFra.class, null);
        LaoWuFra fra = fragment(act);
        // phone is private, so it is read by reflection. The support button is only tapped once
        // the number has arrived.
        java.lang.reflect.Field phone = LaoWuFra.class.getDeclaredField("phone");
        phone.setAccessible(true);
        assertTrue(waitUntil(() -> { // the support number (about-us) has come
            try {
                return phone.get(fra) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 5000));
        click(act.findViewById(R.id.tvKefu));
        // The permission request is recorded with code 1004, and the same code must be passed back
        // below. Robolectric records the request as a started activity, and the null that follows
        // shows no call was started yet.
        assertEquals(1004, shadowOf(act).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(act).getNextStartedActivity().getAction());
        assertNull(shadowOf(act).getNextStartedActivity());
        // The permission is granted on the shadow application before the result is delivered, and
        // the screen then starts ACTION_CALL with the support number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        act.onRequestPermissionsResult(1004, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getData().toString());
    }

    @Test
    public void packagesCheckTheFormAndOrderAtTheirPrice() throws Exception {
        String uid = loggedIn();
        NaviActivity act = openFragment(ZhuangxiuFra.class, null);
        // The form is checked in order: design choice, build choice, phone, then email. Each
        // missing field gives its own toast, and none of them creates an order.
        assertTrue(shows(act, R.id.tvPrice, "¥298.00"));
        click(act.findViewById(R.id.tvTijiao));
        assertTrue(toast("请选择是否有设计方案"));
        select(act, R.id.spSheji, 1);
        click(act.findViewById(R.id.tvTijiao));
        assertTrue(toast("请选择是否有施工方案"));
        select(act, R.id.spShigong, 2);
        click(act.findViewById(R.id.tvTijiao));
        assertTrue(toast("请输入您的手机号"));
        ((EditText) act.findViewById(R.id.erPhone)).setText("13900000000");
        click(act.findViewById(R.id.tvTijiao));
        assertTrue(toast("请输入您的邮箱地址"));
        assertTrue(backend.serviceOrders(uid).isEmpty());

        // These are parallel arrays: screen i must order with projectName codes[i] at prices[i].
        // The first pass reuses the ZhuangxiuFra already filled above, so only its email is still
        // missing.
        Class<?>[] screens = {ZhuangxiuFra.class, JichuZhuangxiuFra.class, JianzhuangFra.class};
        String[] codes = {"2", "3", "1"}, prices = {"298.00", "198.00", "128.00"};
        for (int i = 0; i < screens.length; i++) {
            if (i > 0) {
                act = openFragment(screens[i].asSubclass(Fragment.class), null);
                assertTrue(shows(act, R.id.tvPrice, "¥" + prices[i]));
                // Position 1 for design and position 2 for build are stored as haveDesign 1 and
                // haveBuild 0.
                select(act, R.id.spSheji, 1);
                select(act, R.id.spShigong, 2);
                ((EditText) act.findViewById(R.id.erPhone)).setText("13900000000");
            }
            ((EditText) act.findViewById(R.id.etEmail)).setText("me@example.com");
            click(act.findViewById(R.id.tvTijiao));
            Bundle pay = next(act, PayFra.class).getArguments();
            List<JsonObject> orders = backend.serviceOrders(uid);
            // Each pass adds one order, so the last one in the list is the order just placed.
            JsonObject order = orders.get(orders.size() - 1);
            assertEquals(prices[i], pay.getString("money"));
            assertEquals(order.get("orderNum").getAsString(), pay.getString("ordernum"));
            assertEquals(codes[i], order.get("projectName").getAsString());
            assertEquals("1", order.get("haveDesign").getAsString());
            assertEquals("0", order.get("haveBuild").getAsString());
            assertEquals("me@example.com", order.get("mail").getAsString());
        }
    }

    @Test
    public void packageTermsAndDesignLink() throws Exception {
        NaviActivity act = openFragment(JichuZhuangxiuFra.class, null);
        // The terms link opens WebFra titled 说明条款, with an address ending in display/info?id=2.
        click(act.findViewById(R.id.tvShuoming));
        WebFra web = next(act, WebFra.class);
        assertEquals("说明条款", web.getArguments().getString("title"));
        assertTrue(web.getArguments().getString("url").endsWith("display/info?id=2"));

        click(act.findViewById(R.id.tvQusheji));
        Intent main = waitForStart(act, 5000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The design link sets MainActivity.tabIdx to 1 before starting MainActivity, and opening
        // that intent then shows the 分类 tab.
        assertEquals(1, MainActivity.tabIdx);
        MainActivity shown = open(main);
        assertEquals("分类", shown.mTabHost.getCurrentTabTag());
    }

    @Test
    public void costAndQualityShowTheirPriceButDoNotTakeOrders() throws Exception {
        loggedIn();
        Bundle state = new Bundle();
        state.putString("state", "2");
        // With state 2 the price is ¥600.00 and the email row is shown. With state 0 the price is
        // ¥800.00 and the row is hidden.
        NaviActivity act = openFragment(CostItemFra.class, state);
        assertTrue(shows(act, R.id.tvPrice, "¥600.00"));
        assertEquals("技术中心提供施工技术咨询。", text(act, R.id.tvShoufei));
        assertEquals(View.VISIBLE, act.findViewById(R.id.llEmail).getVisibility());
        click(act.findViewById(R.id.tvPay));
        assertTrue(toast("暂未开通此功能"));
        state.putString("state", "0");
        act = openFragment(CostItemFra.class, state);
        assertTrue(shows(act, R.id.tvPrice, "¥800.00"));
        assertEquals(View.GONE, act.findViewById(R.id.llEmail).getVisibility());

        // Toasts are reset because the cost screen already raised the same text, and without the
        // reset the check below could pass on that old toast.
        ShadowToast.reset();
        act = openFragment(QualityFra.class, null);
        assertTrue(shows(act, R.id.tvPrice, "¥500.00"));
        assertEquals("质监验收，每次上门验收一项工程。", text(act, R.id.tvBiaozhun));
        click(act.findViewById(R.id.llUnopen));
        assertTrue(toast("暂未开通此功能"));
        // Neither screen creates a service order for the logged-in account.
        assertTrue(backend.serviceOrders(backend.account(PHONE).get("uid").getAsString()).isEmpty());
    }
}
