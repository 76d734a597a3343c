/*
 * Tests the product page DetailFra and the screens it opens. The cases cover loading, reviews with
 * paging, the LookFra review list, collecting, login prompts, the spec dialog that adds to the
 * cart, seller chat, the shop link and sharing. Several static helpers here are also used by other
 * tests. args builds a string Bundle. review buys and reviews a product through the real
 * endpoints. detail opens the page and waits for its name. choose works the spec dialog, and share
 * finds the share menu. A started screen is identified by the navi_fragment and navi_args extras
 * of its intent.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;
import com.dorrivik.tcmj.ui.activity.PictureReviewAct;
import com.dorrivik.tcmj.ui.activity.TestVideoActivity;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class DetailFraTest extends AppTestBase {

    static Bundle args(String... kv) {
        Bundle b = new Bundle();
        // Takes key, value pairs, so args("productid", "g1") gives a one-string Bundle. An odd
        // count throws ArrayIndexOutOfBoundsException when it reaches the last key.
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return b;
    }


    /** Taps the view that shows the text. */
    static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match is tapped. If no view shows the text, get(0) throws
        // IndexOutOfBoundsException.
        click(found.get(0));
    }

    /** The screen a started NaviActivity shows, and its bundle. */
    static String screen(Intent next) {
        // A NaviActivity intent names its fragment class in navi_fragment and carries the
        // fragment's arguments in navi_args, so a test can check the target without opening it.
        return next.getStringExtra("navi_fragment");
    }

    static Bundle bundle(Intent next) {
        return next.getBundleExtra("navi_args");
    }

    /** A default address of the user, added as EditeAddressFra adds it; gives its id. */
    static String address(String uid) throws Exception {
        // isDefault 1 makes this the default address, and the returned id is what the order step
        // passes as addressId.
        return post("address/add", "uid", uid, "name", "张三", "userPhone", "13912345678", "province", "北京市", "city", "北京市",
                "county", "朝阳区", "detail", "建国路88号", "isDefault", "1").get("id").getAsString();
    }

    /** A review of the goods by the user: ordered, paid, shipped, received and reviewed through the endpoints. */
    static void review(String uid, String goodsId, String content, String images) throws Exception {
        // Each step needs the one before it. The order needs an address, payment needs a large
        // enough balance, and the review needs a completed order. The sku id is the goods id with
        // -1 appended.
        String num = post("order/create-order_single", "uid", uid, "addressId", address(uid), "goodsId", goodsId, "goodsNum", "1",
                "skuId", goodsId + "-1").get("orderNum").getAsString();
        backend.setBalance(uid, "99999");
        post("pay/balance-pay", "uid", uid, "ordernum", num, "type", "1");
        backend.shipOrder(num);
        post("order/order-complete", "uid", uid, "id", num, "type", "1");
        // The list holds one entry with score 5. images may join several URLs with |, as the
        // picture and video below do.
        post("goods/appraises", "uid", uid, "orderId", num, "list",
                "[{goodsId:'" + goodsId + "',goodsScore:'5',content:'" + content + "',images:'" + images + "'}]");
    }

    /** Lays a list out on a phone-sized screen. */
    static void lay(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** A pull up on the refresh layout (load more). */
    static void pullUp(View smart) {
        // Both events share one down time, and moving from y 900 to y 100 is an upward drag of 800
        // px.
        long t = SystemClock.uptimeMillis();
        smart.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        smart.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        idle();
    }

    /** The product page as the goods lists open it. */
    static NaviActivity detail(String productid) throws Exception {
        NaviActivity act = openFragment(DetailFra.class, args("productid", productid));
        // tvName stays empty until the product's detail has answered.
        assertTrue(waitUntil(() -> !text(act, R.id.tvName).isEmpty(), 5000));
        return act;
    }

    /** Opens the spec dialog through the button, picks the values and adds to the quantity. */
    static Dialog choose(NaviActivity act, int button, int more, String... values) {
        click(act.findViewById(button));
        Dialog d = ShadowDialog.getLatestDialog();
        // Values are tapped in the given order, and each tvAdd tap adds one to the quantity, so
        // more = 1 ends with 2 in the cart.
        for (String v : values) tap(d.getWindow().getDecorView(), v);
        for (int i = 0; i < more; i++) click(d.findViewById(R.id.tvAdd));
        return d;
    }

    static Dialog share(NaviActivity act) {
        // The share menu is a DialogFragment tagged Menu. It is looked up each time because it is
        // removed once it is used.
        return ((DialogFragment) act.getSupportFragmentManager().findFragmentByTag("Menu")).getDialog();
    }

    @Test
    public void loadsTheProduct() throws Exception {
        leaveBeforeAnswer(DetailFra.class, args("productid", "g1"), "goods/goods-detail", "goods/appraises-list");
        NaviActivity act = detail("g1");
        assertEquals("仿古瓷砖", text(act, R.id.tvName));
        assertEquals("89.00", text(act, R.id.tvPrice));
        assertEquals("已售：120", text(act, R.id.tvSalenum));
        assertEquals("库存量：120", text(act, R.id.tvSkunum));
        ViewGroup banner = act.findViewById(R.id.banner);
        // g1 has two banner pictures and two sku rows.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rySku)).getAdapter().getItemCount());
    }

    @Test
    public void reviewsLoadMoreAndLookFraOpensPicturesAndVideos() throws Exception {
        leaveBeforeAnswer(LookFra.class, args("productid", "g1"), "goods/appraises-list");
        String uid = loggedIn();
        String pic = backend.baseUrl() + "files/g1a.png", video = backend.baseUrl() + "files/v.mp4";
        review(uid, "g1", "第一条", "");
        review(uid, "g1", "第二条", "");
        // There are three reviews, and the newest carries a picture and a video joined by |. The
        // product page lists two at first.
        review(uid, "g1", "第三条", pic + "|" + video);
        ActivityController<NaviActivity> c = controller(DetailFra.class, args("productid", "g1"));
        NaviActivity act = c.get();
        RecyclerView list = act.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 2, 5000));
        // One goods/appraises-list request fails during load more, and the missing page comes with
        // a later one, bringing the count to 3.
        ClassIfyFraTest.aFailedPageComesLater(act.findViewById(R.id.smart), list, "goods/appraises-list");
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        pullUp(act.findViewById(R.id.smart)); // past the last page
        c.pause().resume(); // back on the product page: the reviews start again from page 1
        settle();
        // Two rows again show that the reload starts over and does not keep the third row from
        // before.
        assertEquals(2, list.getAdapter().getItemCount());
        pullUp(act.findViewById(R.id.smart));
        assertTrue(waitUntil(() -> list.getAdapter().getItemCount() == 3, 5000));
        settle();
        assertEquals(3, list.getAdapter().getItemCount());

        click(act.findViewById(R.id.tvLook));
        Intent next = waitForStart(act, 1000);
        assertEquals(LookFra.class.getName(), screen(next));
        NaviActivity look = open(next);
        RecyclerView all = look.findViewById(R.id.recyclerView);
        assertTrue(waitUntil(() -> all.getAdapter().getItemCount() == 3, 5000));
        lay(all);
        View first = all.getChildAt(0);
        // LookFra lists the newest review first, so its first row is 第三条, with one media view for
        // each of its two URLs.
        assertEquals("第三条", ((TextView) first.findViewById(R.id.tvContent)).getText().toString());
        LinearLayout pics = first.findViewById(R.id.llPics);
        // The first media view opens PictureReviewAct and the second opens TestVideoActivity, each
        // with its own URL as the url extra.
        click(pics.getChildAt(0));
        Intent picture = shadowOf(look).getNextStartedActivity();
        assertEquals(PictureReviewAct.class.getName(), picture.getComponent().getClassName());
        assertEquals(pic, picture.getStringExtra("url"));
        open(picture);
        click(pics.getChildAt(1));
        Intent movie = shadowOf(look).getNextStartedActivity();
        assertEquals(TestVideoActivity.class.getName(), movie.getComponent().getClassName());
        assertEquals(video, movie.getStringExtra("url"));
    }

    @Test
    public void collectAndUncollect() throws Exception {
        String uid = loggedIn();
        NaviActivity act = detail("g1");
        click(act.findViewById(R.id.llEnshrine));
        assertTrue(waitUntil(() -> text(act, R.id.tvEnshrine).equals("已收藏"), 5000));
        assertTrue(backend.collected(uid, "0", "g1"));
        click(act.findViewById(R.id.llEnshrine));
        assertTrue(waitUntil(() -> text(act, R.id.tvEnshrine).equals("收藏"), 5000));
        assertFalse(backend.collected(uid, "0", "g1"));
    }

    @Test
    public void loggedOutTheButtonsAskForLoginWhichCountsBackHere() throws Exception {
        ActivityController<NaviActivity> c = controller(DetailFra.class, args("productid", "g1"));
        NaviActivity act = c.get();
        for (int id : new int[]{R.id.llEnshrine, R.id.tvAddCar, R.id.tvBuy, R.id.llKefu}) {
            // While logged out, each of the four buttons toasts 请先登录 and starts LoginFra instead
            // of acting.
            click(act.findViewById(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginFra.class.getName(), screen(shadowOf(act).getNextStartedActivity()));
        }
        String uid = loggedIn(); // logged in there, then back on this screen
        // Pause and resume bring this page back as after login. The page reloads its product, and
        // collecting then reaches the backend.
        c.pause().resume();
        assertTrue(waitUntil(() -> !text(act, R.id.tvName).isEmpty(), 5000));
        click(act.findViewById(R.id.llEnshrine));
        assertTrue(waitUntil(() -> backend.collected(uid, "0", "g1"), 5000));
    }

    @Test
    public void addToCartThroughTheSpecDialog() throws Exception {
        String uid = loggedIn();
        NaviActivity act;
        synchronized (backend) { // the product's answer is held back: no specs loaded yet
            act = openFragment(DetailFra.class, args("productid", "g1"));
            click(act.findViewById(R.id.tvAddCar));
            assertEquals("该商品暂无规格", ShadowToast.getTextOfLatestToast());
        }
        // Leaving the synchronized block lets the held answer through, so the name and specs fill
        // in from here.
        assertTrue(waitUntil(() -> !text(act, R.id.tvName).isEmpty(), 5000));
        // Picking only a colour and confirming asks for a spec. Adding 800x800 to 浅灰 reports low
        // stock, while switching to 米白 shows ¥129.00 and succeeds.
        Dialog d = choose(act, R.id.tvAddCar, 1, "浅灰");
        click(d.findViewById(R.id.tvConfirm));
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        tap(d.getWindow().getDecorView(), "800x800");
        click(d.findViewById(R.id.tvConfirm));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        tap(d.getWindow().getDecorView(), "米白");
        assertEquals("¥129.00", ((TextView) d.findViewById(R.id.tvPrice)).getText().toString());
        click(d.findViewById(R.id.tvConfirm));
        assertTrue(toast("加入购物车成功"));
        JsonObject line = backend.cartLines(uid).get(0);
        // goodsNum 2 is the starting quantity plus the one tvAdd tap. skuValue joins the colour
        // and the size with a space.
        assertEquals("2", line.get("goodsNum").getAsString());
        assertEquals("米白 800x800", line.get("skuValue").getAsString());
    }

    @Test
    public void chatWithTheSellerShowsTheProductCardAndTypedMessages() throws Exception {
        loggedIn();
        NaviActivity act = detail("g1");
        click(act.findViewById(R.id.llKefu));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatFra.class.getName(), screen(next));
        assertEquals("seller1", bundle(next).getString("id"));
        NaviActivity chat = open(next);
        assertEquals("客服", chat.titleTv.getText().toString());
        // The chat screen shows a card with the product's name and price.
        assertEquals("仿古瓷砖", text(chat, R.id.tvNamg));
        assertEquals("¥89.00", text(chat, R.id.tvOldPrice));
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        ((EditText) layout.getInputLayout().getChildAt(0)).setText("有现货吗");
        tap(layout.getInputLayout(), "发送");
        ArrayList<View> sent = new ArrayList<>();
        layout.getMessageLayout().findViewsWithText(sent, "有现货吗", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view in the message list shows the sent text, so the message was added once.
        assertEquals(1, sent.size());
        click(chat.findViewById(R.id.line));
        Intent product = shadowOf(chat).getNextStartedActivity();
        assertEquals(DetailFra.class.getName(), screen(product));
        // Tapping the card line opens the product page again, with the same productid.
        assertEquals("g1", bundle(product).getString("productid"));
    }

    @Test
    public void opensTheShopAndSharesTheProduct() throws Exception {
        NaviActivity act = detail("g1");
        click(act.findViewById(R.id.llShop));
        Intent shop = shadowOf(act).getNextStartedActivity();
        assertEquals(ShopDetailFra.class.getName(), screen(shop));
        assertEquals("1", bundle(shop).getString("shopId"));

        click(act.findViewById(R.id.naviRightIv));
        // Opening the share menu sets AppConsts.FENGMIAN to the product's first picture URL.
        assertEquals(backend.baseUrl() + "files/g1a.png", AppConsts.FENGMIAN);
        click(share(act).findViewById(R.id.llWx));
        Intent send = shadowOf(act).getNextStartedActivity();
        // The send intent may arrive wrapped in a chooser, so the inner intent is taken from
        // EXTRA_INTENT when it is present.
        Intent shared = send.hasExtra(Intent.EXTRA_INTENT) ? send.getParcelableExtra(Intent.EXTRA_INTENT) : send;
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text must start with the product name and end with a share link for
        // productId=g1. (?s) lets the dot match across line breaks.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).matches("(?s)仿古瓷砖.*share\\?productId=g1"));
        // Picking a target dismisses the menu, and cancelling also dismisses it and starts
        // nothing.
        assertEquals(null, act.getSupportFragmentManager().findFragmentByTag("Menu"));

        click(act.findViewById(R.id.naviRightIv));
        click(share(act).findViewById(R.id.tvCancel));
        assertEquals(null, shadowOf(act).getNextStartedActivity());
        assertEquals(null, act.getSupportFragmentManager().findFragmentByTag("Menu"));
    }
}
