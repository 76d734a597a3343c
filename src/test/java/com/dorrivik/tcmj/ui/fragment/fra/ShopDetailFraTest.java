/*
 * Drives the shop page fragment in Robolectric against the test backend, opening ShopDetailFra for
 * shop 1 and then tapping views and checking texts, started intents, dialogs, popups and backend
 * state. Most tests enter through shop, which waits until the goods list holds four items so that
 * later assertions see a loaded page. goods reads the list adapter, and tab reads a tab
 * underline's background colour. The filter test compares that colour with the theme colour to
 * tell which tab is active. Tests that need a user call loggedIn before opening the page, so the
 * page starts with that session.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.args;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.bundle;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.lay;
import static com.dorrivik.tcmj.ui.fragment.fra.DetailFraTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopDetailFraTest extends AppTestBase {

    /** The shop page as the merchant list and product pages open it, with its goods loaded. */
    private NaviActivity shop() throws Exception {
        // The shop id goes in as a string, and every test here uses shop 1, whose fixture data the
        // later assertions expect.
        NaviActivity act = openFragment(ShopDetailFra.class, args("shopId", "1"));
        // Waits up to 5000 ms, so a list that never fills fails here rather than in some later,
        // less telling check.
        assertTrue(waitUntil(() -> goods(act).getItemCount() == 4, 5000));
        return act;
    }

    private static RecyclerView.Adapter<?> goods(NaviActivity act) {
        return ((RecyclerView) act.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static int tab(NaviActivity act, int id) {
        // Casts the background to ColorDrawable, so a tab whose background is not a plain colour
        // would throw here instead of returning a colour.
        return ((ColorDrawable) act.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void loadsTheShopItsAnnouncementAndIntro() throws Exception {
        // Checks first that a shop/info answer arriving after the screen is left breaks nothing,
        // and only then opens the page normally.
        leaveBeforeAnswer(ShopDetailFra.class, args("shopId", "1"), "shop/info");
        NaviActivity act = shop();
        assertEquals(View.GONE, act.findViewById(R.id.naviBar).getVisibility());
        assertEquals("宏达建材店", text(act, R.id.tvName));
        assertEquals("北京市朝阳区建材路1号", text(act, R.id.tvSite));
        assertEquals("粉丝：0", text(act, R.id.tvFensi));
        assertEquals("金牌店铺", text(act, R.id.tvPingfen));
        assertEquals(3, ((Spinner) act.findViewById(R.id.spinner)).getCount());
        click(act.findViewById(R.id.tvGonggao));
        // getNextStartedActivity takes the next recorded intent off the queue, so each navigation
        // check reads the intent its own click started.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(WebFra.class.getName(), screen(next));
        assertEquals("商家公告", bundle(next).getString("title"));
        // The announcement page URL is the backend's base URL followed by display/shop?id= and the
        // shop id.
        assertEquals(backend.baseUrl() + "display/shop?id=1", bundle(next).getString("url"));
        click(act.findViewById(R.id.tvJianji));
        // The intro is not shown inline but in a dialog, read back through its tvMessage view.
        assertEquals("专营瓷砖地板，送货上门。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        click(act.findViewById(R.id.imFinish));
        assertTrue(act.isFinishing());
    }

    @Test
    public void tabsAndCategoryFilterTheGoodsAndOpenAProduct() throws Exception {
        NaviActivity act = shop();
        int theme = act.getResources().getColor(R.color.theme_color);
        click(act.findViewById(R.id.llTuijian));
        // Count and underline colour are waited for together because the list reload and the tab
        // colouring need not finish at the same moment.
        assertTrue(waitUntil(() -> goods(act).getItemCount() == 2 && tab(act, R.id.videTuijian) == theme, 5000));
        click(act.findViewById(R.id.llXinpin));
        assertTrue(waitUntil(() -> goods(act).getItemCount() == 4, 5000));
        ((Spinner) act.findViewById(R.id.spinner)).setSelection(2);
        // Choosing the third category narrows the list to two goods and moves the theme-coloured
        // underline to the category tab.
        assertTrue(waitUntil(() -> goods(act).getItemCount() == 2 && tab(act, R.id.viewFenlei) == theme, 5000));

        RecyclerView list = act.findViewById(R.id.recyclerView);
        // Laying out the list is what makes getChildAt return a row; without it the list has no
        // children to read.
        lay(list);
        assertEquals("实木地板", ((TextView) list.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        click(list.getChildAt(0));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(DetailFra.class.getName(), screen(next));
        assertEquals("g3", bundle(next).getString("productid"));
    }

    @Test
    public void aTabAfterLoadMoreListsFromPageOneAndLoadsMoreAgain() throws Exception {
        // Ten extra copies of g1 give 14 goods, so the first page shows 10 and a second page of 4
        // remains.
        backend.addCopies("goods", "g1", 10);
        NaviActivity act = openFragment(ShopDetailFra.class, args("shopId", "1"));
        assertTrue(waitUntil(() -> goods(act).getItemCount() == 10, 5000));
        SmartRefreshLayout smart = act.findViewById(R.id.smart);
        // The shared scenario makes a goods/goods-list page load fail before it succeeds, and the
        // wait below expects the late page to be appended, 10 + 4 = 14.
        ClassIfyFraTest.aFailedPageComesLater(smart, act.findViewById(R.id.recyclerView), "goods/goods-list");
        assertTrue(waitUntil(() -> goods(act).getItemCount() == 14, 5000));
        // Pulling once more past the last page leaves the loader at its end, the state the tab
        // switch must clear.
        ClassIfyFraTest.pull(smart, -600); // past the last page
        click(act.findViewById(R.id.llQuanbu));
        settle();
        // Ten rather than 14 shows the tab restarted at page one instead of appending to the old
        // list.
        assertEquals(10, goods(act).getItemCount());
        ClassIfyFraTest.pull(smart, -600);
        // Loading more works again after the reset, bringing the count back to 14.
        assertTrue(waitUntil(() -> goods(act).getItemCount() == 14, 5000));
    }

    @Test
    public void collectTheShopCountsTheFan() throws Exception {
        String uid = loggedIn();
        NaviActivity act = shop();
        click(act.findViewById(R.id.llShoucang));
        // Collecting flips the label to 已收藏 and raises the fan count from 0 to 1; a second tap
        // reverses both and the backend record.
        assertTrue(waitUntil(() -> text(act, R.id.tvShoucang).equals("已收藏"), 5000));
        assertEquals("粉丝：1", text(act, R.id.tvFensi));
        assertTrue(backend.collected(uid, "1", "1"));
        click(act.findViewById(R.id.llShoucang));
        assertTrue(waitUntil(() -> text(act, R.id.tvShoucang).equals("收藏"), 5000));
        assertEquals("粉丝：0", text(act, R.id.tvFensi));
        assertFalse(backend.collected(uid, "1", "1"));
    }

    @Test
    public void chatWithTheShop() throws Exception {
        loggedIn();
        NaviActivity act = shop();
        click(act.findViewById(R.id.tvLianxi));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(ChatFra.class.getName(), screen(next));
        // The chat opens for the seller account seller1, and the chat screen's title is the shop's
        // name.
        assertEquals("seller1", bundle(next).getString("id"));
        NaviActivity chat = open(next);
        assertEquals("宏达建材店", chat.titleTv.getText().toString());
    }

    @Test
    public void navigationOpensTheMapAppOrItsMarketPage() throws Exception {
        loggedIn();
        NaviActivity act = shop();
        // Registering a bare PackageInfo with this package name is enough for the package manager
        // to report that map app as installed.
        PackageInfo tencent = new PackageInfo();
        tencent.packageName = "com.tencent.map";
        shadowOf(act.getPackageManager()).installPackage(tencent);
        click(act.findViewById(R.id.llDaohang));
        PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv3));
        String uri = shadowOf(act).getNextStartedActivity().getData().toString();
        // The installed app is launched by its own route-plan URI carrying the shop's coordinates
        // 39.92,116.41 as the destination.
        assertTrue(uri, uri.startsWith("qqmap://map/routeplan") && uri.contains("tocoord=39.92,116.41"));
        // The second tap reuses the popup object read above, so the page must show that same
        // window again.
        assertFalse(popup.isShowing());

        click(act.findViewById(R.id.llDaohang));
        click(popup.getContentView().findViewById(R.id.tv1));
        // For a map app that is not installed, the page shows a toast and opens the app's market
        // page.
        assertEquals("您尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=com.autonavi.minimap", shadowOf(act).getNextStartedActivity().getData().toString());
    }
}
