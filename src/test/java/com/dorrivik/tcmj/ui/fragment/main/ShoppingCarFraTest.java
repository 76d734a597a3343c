/*
 * Robolectric tests of the 购物车 tab: the empty state when logged out, the cart grouped per shop,
 * ticks on lines, shops and all, quantity changes, deleting and checkout. cart() logs in and fills
 * the backend cart with three lines in two shops before opening the tab, and cartGoods() reads the
 * backend's lines back so tests check what was saved, not only what is shown. shop() and line()
 * find a shop row of the outer list and a goods line inside that row. The totals follow from the
 * prices: 2 × 89.00 = 178.00, plus 268.00 gives 446.00, plus 2599.00 gives 3045.00.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import static com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest.item;
import static com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest.names;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.fragment.fra.AffirmOrderFra;
import com.dorrivik.tcmj.ui.fragment.fra.DetailFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ShoppingCarFraTest extends AppTestBase {

    /** Logged in, cart: 宏达建材店 (仿古瓷砖 ×2 at 89.00, 实木地板 ×1 at 268.00), 美居家具馆 (布艺沙发 ×1 at 2599.00). */
    private ShoppingCarFra cart() throws Exception {
        String uid = loggedIn();
        post("cart/add", "uid", uid, "goodsId", "g1", "skuId", "g1-1", "goodsNum", "2");
        post("cart/add", "uid", uid, "goodsId", "g3", "skuId", "g3-1", "goodsNum", "1");
        post("cart/add", "uid", uid, "goodsId", "g5", "skuId", "g5-1", "goodsNum", "1");
        ShoppingCarFra fra = mainTab("购物车");
        // Lets the cart answer arrive before any test reads rows.
        settle();
        return fra;
    }

    private static View shop(ShoppingCarFra fra, int shop) {
        // Goes through item(), which scrolls the row into view first, so a shop off screen still
        // gives a view.
        return item(fra.recyclerView, shop);
    }

    private static View line(ShoppingCarFra fra, int shop, int line) {
        // Goods lines are children of the shop row's llGoods group, not rows of a list; line is
        // the index within that shop, in cart order.
        return ((ViewGroup) shop(fra, shop).findViewById(R.id.llGoods)).getChildAt(line);
    }

    private static void tap(View row, int id) {
        click(row.findViewById(id));
    }


    /** The sum and the checkout button. */
    private static String total(ShoppingCarFra fra) {
        // The checkout text carries the ticked count in parentheses, so one string checks both sum
        // and count, as in "178.00 去结算(2)".
        return fra.tvSellMoeney.getText() + " " + fra.tvAccounts.getText();
    }

    private static boolean ticked(View v, int id) {
        // A tick is read from the image's drawable: ticked only when it was created from
        // R.drawable.xuanzhong.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.xuanzhong;
    }

    private List<String> cartGoods() {
        List<String> l = new ArrayList<>();
        // Reads the backend lines of the account for PHONE, each as goodsId x goodsNum, such as
        // "g1x2".
        for (JsonObject o : backend.cartLines(backend.account(PHONE).get("uid").getAsString())) {
            l.add(o.get("goodsId").getAsString() + "x" + o.get("goodsNum").getAsString());
        }
        return l;
    }

    @Test
    public void loggedOutTheCartIsEmptyAndTheRecommendationsOpenTheirPages() throws Exception {
        ShoppingCarFra fra = mainTab("购物车");
        settle();
        assertEquals(View.VISIBLE, fra.llNodata.getVisibility());
        assertEquals(View.GONE, fra.llButton.getVisibility());
        assertEquals(0, fra.recyclerView.getAdapter().getItemCount());
        assertEquals(Arrays.asList("仿古瓷砖", "实木地板", "布艺沙发", "实木双人床", "水晶吊灯"), names(fra.ryProduct));
        click(item(fra.ryProduct, 2));
        assertEquals("g5", argsOf(startedScreen(fra.getActivity(), DetailFra.class)).getString("productid"));
        tap(item(fra.ryProduct, 2), R.id.tvShop);
        assertEquals("2", argsOf(startedScreen(fra.getActivity(), ShopDetailFra.class)).getString("shopId"));

        click(fra.tvDelate);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        startedScreen(fra.getActivity(), LoginFra.class);

        click(fra.tvQUguangguang); // 去逛逛: the home tab
        assertEquals(0, ((MainActivity) fra.getActivity()).mTabHost.getCurrentTab());
    }

    @Test
    public void aLoginWhileTheTabWasCachedShowsTheCartPerShop() throws Exception {
        ShoppingCarFra fra = mainTab("购物车");
        settle();
        // The tab was created while logged out; switching to 分类 and back is what must make it show
        // the cart filled here.
        cart(); // logs in and fills the cart
        MainActivity main = (MainActivity) fra.getActivity();
        main.mTabHost.setCurrentTabByTag("分类");
        main.mTabHost.setCurrentTabByTag("购物车");
        settle();
        assertEquals(View.GONE, fra.llNodata.getVisibility());
        assertEquals(View.VISIBLE, fra.llButton.getVisibility());
        assertEquals("宏达建材店", text(shop(fra, 0), R.id.tvShop));
        assertEquals("仿古瓷砖 2", text(line(fra, 0, 0), R.id.tvName) + " " + text(line(fra, 0, 0), R.id.tvNum));
        assertEquals("实木地板", text(line(fra, 0, 1), R.id.tvName));
        assertEquals("布艺沙发", text(line(fra, 1, 0), R.id.tvName));
        // Nothing is ticked on load, so the sum is 0.00 and no count follows 去结算.
        assertEquals("0.00 去结算", total(fra));

        click(line(fra, 0, 1)); // a line opens its goods
        assertEquals("g3", argsOf(startedScreen(fra.getActivity(), DetailFra.class)).getString("productid"));
    }

    @Test
    public void ticksOfLinesShopsAndAllGiveTheTotalAndTheCount() throws Exception {
        ShoppingCarFra fra = cart();
        tap(line(fra, 0, 0), R.id.ivSel);
        // The count sums quantities: one line of quantity 2 gives (2) and 2 × 89.00 = 178.00.
        assertEquals("178.00 去结算(2)", total(fra));
        assertEquals(false, ticked(shop(fra, 0), R.id.ivSel));
        tap(line(fra, 0, 1), R.id.ivSel); // all lines of the shop: the shop is ticked
        assertEquals("446.00 去结算(3)", total(fra));
        assertEquals(true, ticked(shop(fra, 0), R.id.ivSel));
        tap(shop(fra, 1), R.id.ivSel); // every shop: all is ticked
        assertEquals("3045.00 去结算(4)", total(fra));
        assertEquals(true, ticked(fra.getView(), R.id.imageSel));
        tap(shop(fra, 0), R.id.ivSel);
        // Unticking shop 0 also unticks both its lines, leaving only 布艺沙发: 2599.00 with count 1.
        assertEquals("2599.00 去结算(1)", total(fra));
        assertEquals(false, ticked(line(fra, 0, 1), R.id.ivSel));
        click(fra.imageSel);
        assertEquals("3045.00 去结算(4)", total(fra));
        click(fra.imageSel);
        assertEquals("0.00 去结算(0)", total(fra));
    }

    @Test
    public void aQuantityChangeIsSavedAndCounted() throws Exception {
        ShoppingCarFra fra = cart();
        tap(line(fra, 0, 0), R.id.ivSel);
        tap(line(fra, 0, 0), R.id.tvJia);
        assertEquals("3", text(line(fra, 0, 0), R.id.tvNum));
        // The line was ticked first, so the raise shows in the total: 3 × 89.00 = 267.00 with
        // count 3.
        assertEquals("267.00 去结算(3)", total(fra));
        tap(line(fra, 1, 0), R.id.tvJian); // not below 1
        settle();
        assertEquals("1", text(line(fra, 1, 0), R.id.tvNum));
        // Both the raise to 3 and the unchanged 1 are saved in the backend, not only shown.
        assertEquals(Arrays.asList("g1x3", "g3x1", "g5x1"), cartGoods());
    }

    @Test
    public void deletingTakesTheTickedLinesOff() throws Exception {
        ShoppingCarFra fra = cart();
        click(fra.tvDelate);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        tap(line(fra, 0, 1), R.id.ivSel);
        click(fra.tvDelate);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该商品？", text(d.getWindow().getDecorView(), R.id.tvMessage));
        click(d.findViewById(R.id.tvRight));
        settle();
        // Only the ticked g3 line leaves the backend; shop 0 keeps its other line, nothing stays
        // ticked, and the total again shows no count.
        assertEquals(Arrays.asList("g1x2", "g5x1"), cartGoods());
        assertEquals(1, ((ViewGroup) shop(fra, 0).findViewById(R.id.llGoods)).getChildCount());
        assertEquals("0.00 去结算", total(fra));

        click(fra.imageSel);
        click(fra.tvDelate);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        settle();
        assertEquals(0, cartGoods().size());
        assertEquals(View.VISIBLE, fra.llNodata.getVisibility()); // an empty cart has no dataList
        assertEquals(View.GONE, fra.llButton.getVisibility());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checkoutTakesOnlyTheTickedLines() throws Exception {
        ShoppingCarFra fra = cart();
        click(fra.tvAccounts);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        tap(shop(fra, 1), R.id.ivSel);
        tap(line(fra, 0, 1), R.id.ivSel);
        click(fra.tvAccounts);
        Bundle args = argsOf(startedScreen(fra.getActivity(), AffirmOrderFra.class));
        // Only ticked lines are passed, grouped per shop: shop 0 with just 实木地板 and shop 1 with
        // 布艺沙发.
        assertEquals("2", args.getString("type"));
        List<DataListBean> shops = (List<DataListBean>) args.getSerializable("bean");
        assertEquals(2, shops.size());
        DataListBean.GoodsCartList a = shops.get(0).goodsCartList.get(0), b = shops.get(1).goodsCartList.get(0);
        assertEquals("实木地板 布艺沙发 1", a.name + " " + b.name + " " + shops.get(0).goodsCartList.size());
        // cidlist is compared as a set, so the order of the cart line ids is free, but they must
        // be exactly the ids of the two lines passed.
        assertEquals(new HashSet<>(Arrays.asList(a.id, b.id)), new HashSet<>((List<String>) args.getSerializable("cidlist")));
        assertEquals(2, ((ViewGroup) shop(fra, 0).findViewById(R.id.llGoods)).getChildCount()); // the cart keeps its lines
    }
}
