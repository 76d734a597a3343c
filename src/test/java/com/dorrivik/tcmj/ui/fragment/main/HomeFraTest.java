/*
 * Robolectric tests of the home tab of MainActivity, run against the test backend of AppTestBase.
 * home() starts the activity and waits until every list and both banners hold data, so each test
 * starts from a loaded tab, and it keeps the activity in main for the later screen lookups.
 * opened() pairs a tap with a check of the screen that tap started and of one argument of that
 * screen's fragment. The tests check the shown texts and counts, the three "more" links, taps on
 * rows and slides, the cart badge, and that answers delivered after the activity is gone cause no
 * failure.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.fra.ClassfityProductFra;
import com.dorrivik.tcmj.ui.fragment.fra.DetailFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.ymex.widget.banner.Banner;

public class HomeFraTest extends AppTestBase {
    /**
     * Set by home(); opened() and the cart badge test read started screens and the tab host from
     * this activity, so home() must run first in each test.
     */
    private MainActivity main;

    /** The home tab as the app opens on it, once its lists have loaded. */
    private HomeFra home() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFra home = (HomeFra) main.getSupportFragmentManager().findFragmentByTag("首页");
        // One wait covers the four recycler lists and the pagers inside both banners, so no assert
        // below reads a list that is still empty; after 5000 ms it gives up and the test fails.
        assertTrue(waitUntil(() -> home.ryPager.getAdapter().getItemCount() > 0 && home.ryXinpin.getAdapter().getItemCount() > 0
                && home.ryTejia.getAdapter().getItemCount() > 0 && home.ryRenqi.getAdapter().getItemCount() > 0
                && pager(home.banner).getAdapter() != null && pager(home.yinxiaobanner).getAdapter() != null, 5000));
        return home;
    }

    /**
     * The banner's first child is taken as its ViewPager, from which the tests read page counts
     * and slide views.
     */
    static ViewPager pager(Banner banner) {
        return (ViewPager) banner.getChildAt(0);
    }


    /** The screen a tap opened: its fragment, whose arguments must hold key = value. */
    private Fragment opened(View tapped, Class<?> screen, String key, String value) throws Exception {
        click(tapped);
        // The fragment comes from the next screen main started, so a tap that starts nothing or
        // starts another screen fails here.
        Fragment fra = fragment(nextScreen(main));
        assertEquals(screen, fra.getClass());
        assertEquals(value, fra.getArguments().getString(key));
        return fra;
    }

    @Test
    public void answersThatComeAfterTheAppIsLeftAreDropped() throws Exception {
        // Answers for these paths are kept back until release(), which runs only after the
        // activity was paused, stopped and destroyed. There is no assert: the test passes when
        // delivering those answers to the destroyed screen throws nothing.
        backend.hold("content/slideshow", "goods/icon", "goods/goods-list", "goods/special-list", "shop/list", "project/campaign", "cart/list");
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        backend.release();
        settle();
    }

    @Test
    public void theHomeListsLoad() throws Exception {
        HomeFra home = home();
        assertEquals("北京市", home.tvSite.getText().toString());
        assertEquals(2, pager(home.banner).getAdapter().getCount());
        assertEquals(3, home.ryPager.getAdapter().getItemCount());
        assertEquals("瓷砖专区", text(row(home.ryPager, 0), R.id.tvName));
        assertEquals(4, home.ryXinpin.getAdapter().getItemCount());
        assertEquals("仿古瓷砖", text(row(home.ryXinpin, 0), R.id.tvName));
        View special = row(home.ryTejia, 0);
        assertEquals("¥89.00", text(special, R.id.tvPrice));
        assertEquals("¥109.00", text(special, R.id.tvOriginalPrice));
        assertEquals(3, home.ryRenqi.getAdapter().getItemCount());
        assertEquals("美居家具馆", text(row(home.ryRenqi, 0), R.id.tvName));
        assertEquals(1, pager(home.yinxiaobanner).getAdapter().getCount());
        assertEquals("春季家装节", home.tvYingxiao.getText().toString());
        // No login happens in this test, and the badge is expected hidden.
        assertEquals(View.GONE, home.tvCartCount.getVisibility());
    }

    @Test
    public void eachMoreOpensItsResults() throws Exception {
        HomeFra home = home();
        TextView[] more = {home.tvNewChakan, home.tvTeGengduo, home.tvRenGengduo};
        String[] titles = {"推荐商品", "特价商品", "热门商家"};
        // Parallel to more and titles: index i pairs a link with its title and with the number of
        // results its list must reach.
        int[] counts = {5, 4, 3};
        for (int i = 0; i < 3; i++) {
            click(more[i]);
            NaviActivity results = nextScreen(main);
            assertEquals(titles[i], results.titleTv.getText().toString());
            RecyclerView list = results.findViewById(R.id.ryList);
            // Copied into a local because the lambda needs an effectively final value, and i
            // changes on each pass.
            int count = counts[i];
            // The title is the assert message, so a failure names the link whose list missed its
            // count.
            assertTrue(titles[i], waitUntil(() -> list.getAdapter().getItemCount() == count, 5000));
        }
    }

    @Test
    public void iconsGoodsShopsAndSlidesOpenTheirScreens() throws Exception {
        HomeFra home = home();
        Fragment goods = opened(row(home.ryPager, 0), ClassfityProductFra.class, "categoryId", "i1");
        assertEquals("瓷砖专区", goods.getArguments().getString("title"));
        opened(row(home.ryXinpin, 1), DetailFra.class, "productid", "g3");
        opened(row(home.ryTejia, 0).findViewById(R.id.tvShop), ShopDetailFra.class, "shopId", "1");
        opened(row(home.ryRenqi, 0), ShopDetailFra.class, "shopId", "2");
        ViewPager slides = pager(home.banner);
        // instantiateItem builds the slide view for position 0, which is then tapped like a row.
        opened((View) slides.getAdapter().instantiateItem(slides, 0), DetailFra.class, "productid", "g1");
    }

    @Test
    public void theCartBadgeCountsTheCartAndOpensTheCartTab() throws Exception {
        String uid = loggedIn();
        post("cart/add", "uid", uid, "goodsId", "g1", "skuId", "g1-1", "goodsNum", "2");
        post("cart/add", "uid", uid, "goodsId", "g5", "skuId", "g5-1", "goodsNum", "1");
        HomeFra home = home();
        assertTrue(waitUntil(() -> home.tvCartCount.getVisibility() == View.VISIBLE, 5000));
        // Two cart lines with quantities 2 and 1 show "3", so the badge counts quantities rather
        // than lines.
        assertEquals("3", home.tvCartCount.getText().toString());
        click(home.imShopCar);
        assertEquals("购物车", main.mTabHost.getCurrentTabTag());
    }
}
