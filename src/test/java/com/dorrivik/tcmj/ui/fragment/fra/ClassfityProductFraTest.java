/*
 * Tests the icon goods page, opened as the home screen's icon grid opens it, with a title and the
 * icon id passed as categoryId. It checks the goods list and its links, late answers after the
 * screen is left, a failed page during load more, and the topic banner. The banner asks for login
 * first, then opens either a product or a web page. slide moves the banner's inner ViewPager to a
 * page without animation and returns that page's view for tapping.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ClassfityProductFraTest extends AppTestBase {

    /** The icon page as the home screen's icon grid opens it: {title: icon name, categoryId: icon id}. */
    private ClassfityProductFra open(String title, String iconId) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("categoryId", iconId);
        NaviActivity act = openFragment(ClassfityProductFra.class, bundle);
        settle();
        assertEquals(title, act.titleTv.getText().toString());
        return fragment(act);
    }

    private static View slide(ClassfityProductFra fra, int i) {
        // The banner widget holds its ViewPager as its first child. After setCurrentItem and idle,
        // getChildAt(i) is taken as the view for page i.
        ViewPager pager = (ViewPager) ((ViewGroup) fra.banner).getChildAt(0);
        pager.setCurrentItem(i, false);
        idle();
        return pager.getChildAt(i);
    }

    @Test
    public void theIconGoodsListWithItsLinks() throws Exception {
        ClassfityProductFra fra = open("瓷砖专区", "i1");
        assertEquals(Arrays.asList("仿古瓷砖", "抛光砖", "实木地板", "强化复合地板"), ClassIfyFraTest.names(fra.recyclerView));
        // A load more on this single page of four goods adds nothing, so the count stays at 4 and
        // the no-data view stays hidden.
        ClassIfyFraTest.pull(fra.smart, -600);
        assertEquals(4, fra.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, fra.llNoData.getVisibility());

        click(ClassIfyFraTest.item(fra.recyclerView, 2));
        // Row 2 is the third product: tapping it opens g3, and tapping its shop label opens shop
        // 1.
        assertEquals("g3", argsOf(startedScreen(fra.getActivity(), DetailFra.class)).getString("productid"));
        click(ClassIfyFraTest.item(fra.recyclerView, 2).findViewById(R.id.tvShop));
        assertEquals("1", argsOf(startedScreen(fra.getActivity(), ShopDetailFra.class)).getString("shopId"));
    }

    @Test
    public void answersAfterLeavingAreDroppedAndAFailedPageComesLater() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("title", "瓷砖专区");
        bundle.putString("categoryId", "i1");
        // Both the goods request and the banner request are left unanswered until the screen is
        // gone.
        leaveBeforeAnswer(ClassfityProductFra.class, bundle, "goods/goods-list", "content/slideshow");

        // Eight copies plus the four goods of this icon make 12, the count checked once the failed
        // page has come in.
        backend.addCopies("goods", "g1", 8);
        ClassfityProductFra fra = open("瓷砖专区", "i1");
        ClassIfyFraTest.aFailedPageComesLater(fra.smart, fra.recyclerView, "goods/goods-list");
        assertEquals(12, fra.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theTopicBannerNeedsLoginThenOpensAProductOrAPage() throws Exception {
        ClassfityProductFra fra = open("瓷砖专区", "i1");
        // While logged out, tapping the first slide toasts 请先登录 and starts LoginFra instead of the
        // product.
        click(slide(fra, 0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        startedScreen(fra.getActivity(), LoginFra.class);

        loggedIn();
        click(slide(fra, 0));
        assertEquals("g2", argsOf(startedScreen(fra.getActivity(), DetailFra.class)).getString("productid"));
        // The second slide opens WebFra titled 同城美家, with an address under the backend's
        // display/page.
        click(slide(fra, 1));
        Bundle web = argsOf(startedScreen(fra.getActivity(), WebFra.class));
        assertEquals("同城美家", web.getString("title"));
        assertTrue(web.getString("url").startsWith(backend.baseUrl() + "display/page"));
    }
}
