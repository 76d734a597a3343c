/*
 * Walks the order confirmation fragment from two starts, buy-now on a product screen and a cart
 * checkout bundle. From either start it picks an address and a coupon in picker screens and goes
 * on to the PayFra screen it opens. Product, bundle and layout helpers come from DetailFraTest.
 * pick() plays the start-for-result round trip by hand, and posted() wraps OkHttpHelper's client
 * to capture the JSON bodies sent. Results are checked against screen texts, the PayFra bundle,
 * and the orders and cart lines the backend keeps.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.address;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.bundle;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.lay;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.choose;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.detail;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okio.Buffer;

/** Confirming an order from buy-now and from the cart, ending in PayFra. */
public class AffirmOrderFraTest extends AppTestBase {

    /** Opens the picker the view starts for a result, taps its first row and hands the result back. */
    private static void pick(NaviActivity act, int view, String screen, int row) throws Exception {
        // Clicks the entry, takes the pending for-result Intent, checks which screen it names,
        // opens it, waits for rows, lays them out and taps the first. The picker's result code and
        // Intent are then delivered to the caller with receiveResult, and idle lets the caller
        // update.
        click(act.findViewById(view));
        ShadowActivity.IntentForResult started = shadowOf(act).getNextStartedActivityForResult();
        // The same start is also read from the plain started list to check the target screen's
        // class.
        assertEquals(screen, screen(shadowOf(act).getNextStartedActivity()));
        NaviActivity picker = open(started.intent);
        RecyclerView rows = picker.findViewById(row);
        assertTrue(waitUntil(() -> rows.getAdapter().getItemCount() > 0, 5000));
        lay(rows);
        click(rows.getChildAt(0));
        shadowOf(act).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * Taps pay and expects PayFra to start and this screen to finish; the Intent is returned so
     * its bundle can be read.
     */
    private static Intent payFra(NaviActivity act) throws Exception {
        click(act.findViewById(R.id.tvPay));
        Intent next = waitForStart(act, 5000);
        assertEquals(PayFra.class.getName(), screen(next));
        assertTrue(act.isFinishing());
        return next;
    }

    @Test
    public void newUserBuysNowPicksAnAddressAndReachesPayFra() throws Exception {
        String uid = loggedIn();
        NaviActivity product = detail("g5");
        // Adding "浅灰" to the cart first leaves a cart line that the later buy-now order must not
        // use up.
        click(choose(product, R.id.tvAddCar, 0, "浅灰").findViewById(R.id.tvConfirm));
        assertTrue(toast("加入购物车成功"));
        click(choose(product, R.id.tvBuy, 0, "雾蓝").findViewById(R.id.tvConfirm));
        NaviActivity act = open(shadowOf(product).getNextStartedActivity());
        assertEquals("雾蓝", text(act, R.id.tvSku));
        // A user with no address sees the choose-address prompt, and paying is refused.
        assertTrue(waitUntil(() -> act.findViewById(R.id.tvXuanzedihi).getVisibility() == View.VISIBLE, 5000));
        click(act.findViewById(R.id.tvPay));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        post("address/add", "uid", uid, "name", "李四", "userPhone", "13700001111", "province", "上海市", "city", "上海市",
                "county", "浦东新区", "detail", "世纪大道2号");
        pick(act, R.id.llSelectAddress, AddressListFra.class.getName(), R.id.xRecyclerView);
        assertEquals("李四", text(act, R.id.tvName));
        assertEquals("137****1111", text(act, R.id.tvPhone));
        assertEquals("上海市上海市浦东新区世纪大道2号", text(act, R.id.tvSite));
        assertEquals(View.GONE, act.findViewById(R.id.tvXuanzedihi).getVisibility());

        // Raising the quantity to 2 doubles the unit price: 2 x 2699.00 = 5398.00.
        click(act.findViewById(R.id.tvIncrease));
        assertEquals("¥5398.00", text(act, R.id.tvZonge));
        ((EditText) act.findViewById(R.id.etBeizhu)).setText("周末送货");
        Bundle pay = bundle(payFra(act));
        JsonObject order = backend.orders(uid).get(0);
        assertEquals(order.get("orderNum").getAsString(), pay.getString("ordernum"));
        assertEquals("5398.00", pay.getString("money"));
        // The stored order has status "-2", the typed remarks and goodsNum 2, while PayFra
        // receives its order number and money.
        assertEquals("-2", order.get("status").getAsString());
        assertEquals("周末送货", order.get("remarks").getAsString());
        assertEquals("2", order.getAsJsonArray("tmOrderDetailList").get(0).getAsJsonObject().get("goodsNum").getAsString());
        // The buy-now order leaves the earlier cart line in place.
        assertEquals(1, backend.cartLines(uid).size());
    }

    /** The JSON bodies that the app posts while the action runs, as the backend gets them. */
    private static List<JsonObject> posted(Callable<?> action) throws Exception {
        // Swaps OkHttpHelper's private client field for a copy whose interceptor writes each
        // request body into a buffer and parses it as a UTF-8 JSON object before passing the
        // request on. The finally block restores the original client even when the action throws.
        // The list is copy-on-write because the interceptor may run on another thread while the
        // test reads it.
        Field f = OkHttpHelper.class.getDeclaredField("client");
        f.setAccessible(true);
        OkHttpHelper http = OkHttpHelper.getInstance();
        OkHttpClient client = (OkHttpClient) f.get(http);
        List<JsonObject> bodies = new CopyOnWriteArrayList<>();
        f.set(http, client.newBuilder().addInterceptor(chain -> {
            Buffer b = new Buffer();
            chain.request().body().writeTo(b);
            bodies.add(JsonParser.parseString(b.readUtf8()).getAsJsonObject());
            return chain.proceed(chain.request());
        }).build());
        try {
            action.call();
        } finally {
            f.set(http, client);
        }
        return bodies;
    }

    @Test
    public void buyNowSendsThePayableAmountLessTheCoupon() throws Exception {
        address(loggedIn());
        NaviActivity product = detail("g5");
        click(choose(product, R.id.tvBuy, 0, "雾蓝").findViewById(R.id.tvConfirm));
        NaviActivity act = open(shadowOf(product).getNextStartedActivity());
        assertTrue(waitUntil(() -> text(act, R.id.tvName).equals("张三"), 5000));
        pick(act, R.id.llYouhuiquan, DiscountsFra.class.getName(), R.id.recyclerView);
        // One unit at 2699.00 less the picked coupon gives 2679.00, and the first posted body
        // sends this as totalMoney.
        assertEquals("2679.00", text(act, R.id.tvAllPrice));
        assertEquals("2679.00", posted(() -> payFra(act)).get(0).get("totalMoney").getAsString());
    }

    @Test
    public void addressesThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        loggedIn();
        Bundle b = new Bundle();
        b.putString("type", "0");
        // Checks, through the base class helper, the case where the "address/list" answer arrives
        // after the screen is left.
        leaveBeforeAnswer(AffirmOrderFra.class, b, "address/list");
    }

    @Test
    public void cartCheckoutWithTheDefaultAddressACouponAndRemarksMakesOneOrderPerShop() throws Exception {
        String uid = loggedIn();
        address(uid);
        post("cart/add", "uid", uid, "goodsId", "g1", "shopId", "1", "skuId", "g1-1", "goodsNum", "2", "skuValue", "米白 600x600");
        post("cart/add", "uid", uid, "goodsId", "g5", "shopId", "2", "skuId", "g5-1", "goodsNum", "1", "skuValue", "浅灰");
        // Builds the bundle as a cart checkout would: shops from "cart/list", the first cart line
        // id of each shop, and type "2".
        List<DataListBean> shops = new Gson().fromJson(post("cart/list", "uid", uid, "isMini", "0").get("dataList"),
                new TypeToken<ArrayList<DataListBean>>() { }.getType());
        ArrayList<String> cids = new ArrayList<>();
        for (DataListBean s : shops) cids.add(s.goodsCartList.get(0).id);
        Bundle b = new Bundle(); // as ShoppingCarFra checks out the ticked lines
        b.putSerializable("bean", (ArrayList<DataListBean>) shops);
        b.putSerializable("cidlist", cids);
        b.putString("type", "2");
        NaviActivity act = openFragment(AffirmOrderFra.class, b);
        assertTrue(waitUntil(() -> text(act, R.id.tvName).equals("张三"), 5000));
        assertEquals("¥2777.00", text(act, R.id.tvZonge));

        RecyclerView stores = act.findViewById(R.id.rlLogistics);
        lay(stores);
        // There is one store row per shop, each with its own remark field, and only the second
        // shop's row gets a remark.
        assertEquals(2, stores.getChildCount());
        ((EditText) stores.getChildAt(1).findViewById(R.id.etRemark)).setText("请带安装工具");

        pick(act, R.id.llYouhuiquan, DiscountsFra.class.getName(), R.id.recyclerView);
        // The picked coupon takes off 20.00: 2777.00 - 20.00 = 2757.00.
        assertEquals("-¥20.00", text(act, R.id.tv));
        assertEquals("2757.00", text(act, R.id.tvAllPrice));

        Bundle pay = bundle(payFra(act));
        List<JsonObject> orders = backend.orders(uid);
        // Checkout makes one order per shop, and both share the order number passed to PayFra; the
        // checked-out lines leave the cart.
        assertEquals(2, orders.size());
        assertEquals(orders.get(0).get("orderNum").getAsString(), pay.getString("ordernum"));
        assertEquals(orders.get(1).get("orderNum").getAsString(), pay.getString("ordernum"));
        assertEquals("请带安装工具", orders.get(1).get("remarks").getAsString());
        assertTrue(backend.cartLines(uid).isEmpty());
    }
}
