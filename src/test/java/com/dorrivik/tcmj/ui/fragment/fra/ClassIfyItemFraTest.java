/*
 * Tests the goods list of a second-level category, opened as the 分类 tab opens it. The test taps a
 * first-level row in the left list, then a second-level row in the right list, and opens the
 * ClassIfyItemFra that gets started. The cases are a one-page category, paging with a failed page,
 * a category without goods, and the links from a product row to its detail and shop screens. Row
 * lookup, pulls and the failed-page scenario come from ClassIfyFraTest helpers.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;

import org.junit.Test;

import java.util.Arrays;

public class ClassIfyItemFraTest extends AppTestBase {

    /** The goods list of a second-level category, opened from the 分类 tab. */
    private ClassIfyItemFra open(String first, String second) throws Exception {
        com.dorrivik.tcmj.ui.fragment.main.ClassIfyFra tab = mainTab("分类");
        // Settling after each tap lets the right list fill with the chosen category's children
        // before the second tap looks for its row.
        settle();
        androidx.recyclerview.widget.RecyclerView left = tab.getView().findViewById(R.id.RecyclerViewLeft);
        androidx.recyclerview.widget.RecyclerView right = tab.getView().findViewById(R.id.RecyclerViewRight);
        click(ClassIfyFraTest.row(left, first));
        settle();
        click(ClassIfyFraTest.row(right, second));
        NaviActivity act = open(startedScreen(tab.getActivity(), ClassIfyItemFra.class));
        settle();
        assertEquals(second, act.titleTv.getText().toString());
        return fragment(act);
    }

    @Test
    public void theCategoryGoodsPageAndStopAtTheLastPage() throws Exception {
        // Uses the same title and categoryId the tab passes, to check a list that is left before
        // goods/goods-list answers.
        leaveBeforeAnswer(ClassIfyItemFra.class, DetailFraTest.args("title", "瓷砖", "categoryId", "c11"), "goods/goods-list");
        ClassIfyItemFra fra = open("建材", "瓷砖");
        assertEquals(Arrays.asList("仿古瓷砖", "抛光砖"), ClassIfyFraTest.names(fra.xRecyclerView));
        assertEquals(View.GONE, fra.llNoData.getVisibility());
        // one page: load more asks for nothing; a refresh replaces page 1
        ClassIfyFraTest.pull(fra.refreshLayout, -600);
        // After both pulls the list must still hold exactly the same two names, with no duplicates
        // and no empty view.
        ClassIfyFraTest.pull(fra.refreshLayout, 600);
        assertEquals(Arrays.asList("仿古瓷砖", "抛光砖"), ClassIfyFraTest.names(fra.xRecyclerView));
        assertEquals(View.GONE, fra.llNoData.getVisibility());
    }

    @Test
    public void aFailedPageStopsTheIndicatorAndComesWithTheNextLoadMore() throws Exception {
        // Ten extra copies of g1 make 12 goods in the category, which is the count checked once
        // every page has arrived.
        backend.addCopies("goods", "g1", 10);
        ClassIfyItemFra fra = open("建材", "瓷砖");
        ClassIfyFraTest.aFailedPageComesLater(fra.refreshLayout, fra.xRecyclerView, "goods/goods-list");
        assertEquals(12, fra.xRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithoutGoodsShowsTheNoDataView() throws Exception {
        // This category has no goods on the backend, so the list stays empty and the no-data view
        // is visible.
        ClassIfyItemFra fra = open("灯饰", "吸顶灯");
        assertEquals(0, fra.xRecyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, fra.llNoData.getVisibility());
    }

    @Test
    public void aProductOpensItsPageAndTheShopLinkItsShop() throws Exception {
        ClassIfyItemFra fra = open("家具", "沙发");
        // Row 1 is the second product. Tapping the row opens its detail as g6, and tapping its
        // shop label opens shop 2.
        click(ClassIfyFraTest.item(fra.xRecyclerView, 1));
        assertEquals("g6", argsOf(startedScreen(fra.getActivity(), DetailFra.class)).getString("productid"));
        click(ClassIfyFraTest.item(fra.xRecyclerView, 1).findViewById(R.id.tvShop));
        assertEquals("2", argsOf(startedScreen(fra.getActivity(), ShopDetailFra.class)).getString("shopId"));
    }
}
