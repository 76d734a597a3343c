/*
 * Robolectric tests of the 我的 tab of MainActivity and of the screens its rows start, against the
 * backend of AppTestBase. Each test sets up user data through post() and backend calls before
 * mine() builds the activity, and data changed later only shows once main is paused and resumed.
 * mine() keeps the ActivityController in main so tests can drive the lifecycle and check what the
 * activity started. order() makes the unpaid orders behind the counts and the balance, and one
 * table of views, target screens and bundle entries checks most of the tab's taps in a single
 * loop.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.MessageActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.fra.AttractFra;
import com.dorrivik.tcmj.ui.fragment.fra.BuildFra;
import com.dorrivik.tcmj.ui.fragment.fra.ChatFra;
import com.dorrivik.tcmj.ui.fragment.fra.DiscountsFra;
import com.dorrivik.tcmj.ui.fragment.fra.NameFra;
import com.dorrivik.tcmj.ui.fragment.fra.OrderFra;
import com.dorrivik.tcmj.ui.fragment.fra.OrderListFra;
import com.dorrivik.tcmj.ui.fragment.fra.PaySetFra;
import com.dorrivik.tcmj.ui.fragment.fra.QualityFra;
import com.dorrivik.tcmj.ui.fragment.fra.RechargeFra;
import com.dorrivik.tcmj.ui.fragment.fra.SetFra;
import com.dorrivik.tcmj.ui.fragment.fra.SupportOrderDetailsFra;
import com.dorrivik.tcmj.ui.fragment.fra.TixianFra;
import com.dorrivik.tcmj.ui.fragment.fra.Tuikuan;
import com.dorrivik.tcmj.ui.fragment.fra.ZhuangxiuFra;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab of MainActivity (HomeMineFra) and the screens it opens. */
public class HomeMineFraTest extends AppTestBase {
    /**
     * Kept as the controller, not the activity, so tests can call pause() and resume() to make the
     * tab read its data again.
     */
    private ActivityController<MainActivity> main;

    /** MainActivity showing the 我的 tab: tapped on, or (from an intent) as the tab last shown. */
    private HomeMineFra mine(Intent intent) {
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // With a null intent the tab is selected here by its tag; with an intent no tab is
        // selected, so the lookup below finds 我的 only if the activity itself reopened on it.
        if (intent == null) main.get().mTabHost.setCurrentTabByTag("我的");
        // Lets the tab switch and the fragment's creation run before the lookup by tag.
        idle();
        return (HomeMineFra) main.get().getSupportFragmentManager().findFragmentByTag("我的");
    }

    /** An unpaid order of 2 x 89.00 as the confirm screen makes it; gives its number. */
    private static String order(String uid) throws Exception {
        // Each call adds a new address for its order, and the id from the answer is passed on to
        // the order request.
        String address = post("address/add", "uid", uid, "name", "张三", "userPhone", "13900000000", "province", "北京市",
                "city", "北京市", "county", "朝阳区", "detail", "建国路1号").get("id").getAsString();
        // totalMoney 178.00 is 2 × 89.00 for g1; the returned order number lets callers pay this
        // order or find it on a screen.
        return post("order/create-order_single", "uid", uid, "addressId", address, "goodsId", "g1", "skuId", "g1-1",
                "goodsNum", "2", "shopId", "1", "totalMoney", "178.00").get("orderNum").getAsString();
    }

    @Test
    public void loggedOutARowAsksForLoginThenTheTabShowsTheUserAndTheUnpaidCountGoesUp() throws Exception {
        HomeMineFra f = mine(null);
        assertEquals("未登录", text(f, R.id.tvName));
        click(f.llUser);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        startedScreen(main.get(), LoginFra.class);
        String uid = loggedIn();

        // After login the main screen opens again, on the tab last shown.
        f = mine(new Intent(app(), MainActivity.class));
        // findFragmentByTag gives null when no 我的 fragment exists, which here would mean the
        // activity did not reopen on that tab.
        assertNotNull(f);
        assertTrue(shows(f, R.id.tvName, "美家用户"));
        assertTrue(shows(f, R.id.tvDaifukaun, "0"));
        order(uid);
        // Pausing and resuming makes the tab read its counts again, so the order made above now
        // shows as 1 unpaid.
        main.pause().resume();
        assertTrue(shows(f, R.id.tvDaifukaun, "1"));
    }

    @Test
    public void loggedInTheTabShowsTheUserTheCountsAndSavesTheMails() throws Exception {
        String uid = loggedIn();
        // A balance of 500 less the one order of 178.00 paid from it gives the 322.00 checked
        // below; the two orders left unpaid give 待付款 2, and the paid one gives 待发货 1.
        backend.setBalance(uid, "500");
        order(uid);
        order(uid);
        post("pay/balance-pay", "uid", uid, "ordernum", order(uid), "type", "1");
        HomeMineFra f = mine(null);
        // Checked with shows() before the other fields, which are then read directly with text().
        assertTrue(shows(f, R.id.tvYue, "322.00"));
        assertEquals("美家用户", text(f, R.id.tvName));
        assertEquals("ID：" + uid, text(f, R.id.tvId));
        assertEquals("2", text(f, R.id.tvDaifukaun));
        assertEquals("1", text(f, R.id.tvDaifahuo));
        assertEquals("0", text(f, R.id.tvDaiShouhuo));
        assertEquals("0", text(f, R.id.tvPingjia));
        assertEquals("0", text(f, R.id.tvShou));
        assertEquals("未申请", text(f, R.id.tvshigongstate));
        assertTrue(shows(f, R.id.tvMineCartCount, "1"));
        assertEquals(View.VISIBLE, f.tvMineCartCount.getVisibility());
        // The mails of the user's data are where ZhuangxiuFra's forms go.
        NaviActivity zhuangxiu = openFragment(ZhuangxiuFra.class, null);
        assertEquals("提交至sheji@tcmj.example邮箱", ((TextView) zhuangxiu.findViewById(R.id.tvSheji)).getText().toString());
        assertEquals("提交至shigong@tcmj.example邮箱", ((TextView) zhuangxiu.findViewById(R.id.tvShigong)).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachEntryOpensItsScreenWithItsBundle() throws Exception {
        String uid = loggedIn();
        // The backend holds 12.5 and the app is expected to show "12.50", two decimals, both on
        // the tab and in TixianFra's "yue" entry.
        backend.setBalance(uid, "12.5");
        // After this post the TixianFra and PaySetFra bundles are expected to hold hasPayPassword
        // "1" and hasDesignPassword "0".
        post("user/add-password", "uid", uid, "password", "e14fcd72fc01736928c70c08a0328de5", "type", "0");
        HomeMineFra f = mine(null);
        assertTrue(shows(f, R.id.tvYue, "12.50"));
        // Each row is a view id, the fragment class its tap must start, then key and value pairs
        // the started screen's bundle must hold; a row of only two elements expects a bundle of
        // size 0. Three different views all lead to SetFra.
        Object[][] entries = {
                {R.id.llUser, NameFra.class},
                {R.id.tvChongzhi, RechargeFra.class},
                {R.id.tvTiXian, TixianFra.class, "yue", "12.50", "hasPayPassword", "1", "hasDesignPassword", "0"},
                {R.id.llYouhuiquan, DiscountsFra.class},
                {R.id.llPaySet, PaySetFra.class, "hasPayPassword", "1", "hasDesignPassword", "0"},
                {R.id.tv_all, OrderFra.class, "state", "0"}, {R.id.llDaifukuan, OrderFra.class, "state", "1"},
                {R.id.llDaifahuo, OrderFra.class, "state", "2"}, {R.id.llDaishouhuo, OrderFra.class, "state", "3"},
                {R.id.llDaipingjia, OrderFra.class, "state", "4"}, {R.id.llTuikuan, Tuikuan.class},
                {R.id.llattract, AttractFra.class},
                {R.id.llSet, SetFra.class}, {R.id.llSetUp, SetFra.class}, {R.id.llShezhi, SetFra.class},
                {R.id.llKefu, ChatFra.class, "id", "kefu01", "title", "在线客服"},
        };
        for (Object[] e : entries) {
            click(f.getView().findViewById((int) e[0]));
            Bundle b = argsOf(startedScreen(main.get(), (Class<? extends Fragment>) e[1]));
            // Pairs start at element 2: the TixianFra row has 8 elements, so (8 − 2) / 2 = 3
            // entries, and the bundle must hold exactly that many, not more.
            assertEquals((e.length - 2) / 2, b.size());
            // Values are read with getString, so each expected value is written as a string even
            // when it is a number.
            for (int i = 2; i < e.length; i += 2) assertEquals(e[i + 1], b.getString((String) e[i]));
        }
        for (View v : new View[]{f.imMessage, f.rlMessage}) {
            click(v);
            // The message entries start an activity, not a fragment screen, so the started
            // intent's component class is checked instead.
            assertEquals(MessageActivity.class.getName(), waitForStart(main.get(), 5000).getComponent().getClassName());
        }
        // Views for which the app has no screen only show their data.
        for (View v : new View[]{f.llYue, f.llCollect, f.llAuth, f.llEnter}) {
            click(v);
            // getNextStartedActivity gives null when nothing was started, which is what each of
            // these taps must leave.
            assertNull(shadowOf(main.get()).getNextStartedActivity());
        }
    }

    @Test
    public void anUnpaidServiceOrderIsListedUnderTheConstructionOrdersAndOpensToBePaid() throws Exception {
        // The order number from the answer is kept to find this order again on the detail screen.
        String num = post("project/order-add", "uid", loggedIn(), "workerId", "w2", "projectName", "0").get("orderNum").getAsString();
        click(mine(null).llSupport);
        NaviActivity list = open(startedScreen(main.get(), OrderListFra.class));
        assertEquals("施工订单", list.titleTv.getText().toString());
        RecyclerView rv = list.findViewById(R.id.xRecyclerView);
        assertTrue(waitUntil(() -> rv.getAdapter().getItemCount() == 1, 5000));
        View row = row(rv, 0);
        assertEquals("待付款", text(row, R.id.tvState));
        // The row's icon must be created from R.mipmap.logo, read through the Robolectric shadow
        // of its drawable.
        assertEquals(R.mipmap.logo, shadowOf(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
        click(row);
        // The detail screen is started by the list activity, not by main.
        NaviActivity detail = open(startedScreen(list, SupportOrderDetailsFra.class));
        assertTrue(shows(detail, R.id.tvOrderNum, num));
        assertEquals("待付款", text(detail, R.id.tvState));
        assertEquals("去付款", text(detail, R.id.tvPay));
    }

    @Test
    public void theAcceptanceAndBuildRowsOpenQualityFraAndBuildFra() throws Exception {
        loggedIn();
        HomeMineFra f = mine(null);
        click(f.llAcceptance);
        startedScreen(main.get(), QualityFra.class);
        click(f.llBaozhang);
        startedScreen(main.get(), BuildFra.class);
    }

    @Test
    public void aNameChangedOnNameFraShowsWhenTheTabShowsAgain() throws Exception {
        loggedIn();
        HomeMineFra f = mine(null);
        assertTrue(shows(f, R.id.tvName, "美家用户"));
        click(f.llUser);
        NaviActivity name = open(waitForStart(main.get(), 5000));
        ((EditText) name.findViewById(R.id.et)).setText("小明");
        click(name.findViewById(R.id.naviRightTv));
        // The tab is only resumed after NameFra's activity is finishing, so the new name has been
        // submitted before the tab reads the user again.
        assertTrue(waitUntil(name::isFinishing, 5000));
        main.pause().resume();
        // The pause and resume above make the tab reload the user, where the changed name must now
        // show.
        assertTrue(shows(f, R.id.tvName, "小明"));
    }
}
