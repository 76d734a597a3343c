/*
 * Tests SearchResultFra for goods (type "0") and shops (type "2"): sort tabs, load more, and
 * searching again from its own box. lists waits until the list holds a given number of rows and
 * has the expected first name; results opens the screen with the bundle that SearchFra builds.
 * pull, names and aFailedPageComesLater come from ClassIfyFraTest, and the paging test uses them
 * to refresh, load more and fail one page.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest.names;
import static com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest.pull;
import static com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest.aFailedPageComesLater;

import android.os.Bundle;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchResultFraTest extends AppTestBase {

    /** Waits until the list holds n rows, the first one named so. */
    private static boolean lists(SearchResultFra fra, int n, String first) throws InterruptedException {
        // Checks the count and the first name together, because a re-sort keeps the count and only
        // changes the order.
        return waitUntil(() -> fra.ryList.getAdapter().getItemCount() == n
                && ((TextView) row(fra.ryList, 0).findViewById(R.id.tvName)).getText().toString().equals(first), 5000);
    }

    /** The results as SearchFra opens them for the word: goods ("0") or shops ("2"). */
    private static SearchResultFra results(String type, String word) throws Exception {
        Bundle b = new Bundle();
        b.putString("search", word);
        b.putString("type", type);
        b.putString("addid", "");
        return fragment(openFragment(SearchResultFra.class, b));
    }

    @Test
    public void aNewUserSearchesByPartOfTheNameSortsByPriceAndOpensTheGoods() throws Exception {
        NaviActivity search = SearchFraTest.search();
        SearchFra searchFra = fragment(search);
        searchFra.etSearch.setText("沙发");
        click(searchFra.tvSearch);
        NaviActivity act = nextScreen(search);
        SearchResultFra fra = fragment(act);
        assertEquals("推荐商品", act.titleTv.getText().toString());
        assertTrue(lists(fra, 2, "布艺沙发"));
        // llSpecification switches the price order; the first tap puts 真皮沙发 first, and the second
        // tap brings 布艺沙发 back to the top.
        click(fra.llSpecification);
        assertTrue(lists(fra, 2, "真皮沙发"));
        click(fra.llSpecification);
        assertTrue(lists(fra, 2, "布艺沙发"));
        assertEquals(R.mipmap.xiaoliangdi, shadowOf(fra.imJuli.getDrawable()).getCreatedFromResId());
        assertEquals("¥2599.00", ((TextView) row(fra.ryList, 0).findViewById(R.id.tvPrice)).getText().toString());
        click(row(fra.ryList, 0));
        DetailFra detail = fragment(nextScreen(act));
        assertEquals("g5", detail.getArguments().getString("productid"));
    }

    @Test
    public void specialOffersSortBySalesAndPriceAndSearchAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tvTeGengduo));
        SearchResultFra fra = fragment(nextScreen(main));
        assertTrue(lists(fra, 4, "仿古瓷砖"));
        // A refresh comes before the tabs, so the tab clicks below begin from a freshly loaded
        // list.
        pull(fra.smart, 300); // a refresh goes back to this list's own order, "8"
        click(fra.llClass);
        assertTrue(lists(fra, 4, "强化复合地板"));
        click(fra.llArea);
        assertTrue(lists(fra, 4, "水晶吊灯"));
        click(fra.llClass);
        assertTrue(lists(fra, 4, "强化复合地板"));
        click(fra.llSpecification);
        assertTrue(lists(fra, 4, "真皮沙发"));
        click(fra.llSpecification);
        assertTrue(lists(fra, 4, "仿古瓷砖"));

        fra.etSearch.setText("地板");
        fra.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(lists(fra, 1, "强化复合地板"));
        fra.etSearch.setText("瓷砖");
        fra.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(lists(fra, 1, "仿古瓷砖"));
        // Searches made on this screen are saved too, in the order they were made.
        assertEquals(Arrays.asList("地板", "瓷砖"), SharePrefUtil.getDataList("History"));
    }

    @Test
    public void loadMoreKeepsTheSortAndStartsAgainAfterASortTabOrANewWord() throws Exception {
        // Six copies each of g9 and g10, plus the originals, give seven of each, which with 水晶吊灯
        // makes 15 goods for "灯".
        backend.addCopies("goods", "g9", 6);
        backend.addCopies("goods", "g10", 6);
        SearchResultFra fra = results("0", "灯");
        // The first page holds 10 of the 15.
        assertTrue(lists(fra, 10, "水晶吊灯"));
        click(fra.llClass);
        assertTrue(lists(fra, 10, "护眼台灯"));
        // aFailedPageComesLater makes one load-more fail and then succeed, so the second page
        // arrives and the list grows to 15.
        aFailedPageComesLater(fra.smart, fra.ryList, "goods/goods-list");
        assertTrue(lists(fra, 15, "护眼台灯"));
        List<String> bySales = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            // Sales order: the seven 护眼台灯 rows (0-6), then the seven 北欧吊灯 rows (7-13), then 水晶吊灯
            // at 14.
            bySales.add(i < 7 ? "护眼台灯" : i < 14 ? "北欧吊灯" : "水晶吊灯");
        }
        assertEquals(bySales, names(fra.ryList));

        pull(fra.smart, -300);
        // The sort tab is tapped again after a load-more, and that reloads the first 10 rows
        // instead of keeping all 15.
        click(fra.llClass);
        assertTrue(lists(fra, 10, "水晶吊灯"));
        pull(fra.smart, -300);
        assertTrue(lists(fra, 15, "水晶吊灯"));

        fra.etSearch.setText("瓷砖");
        fra.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new word also starts over, from page one.
        assertTrue(lists(fra, 1, "仿古瓷砖"));
    }

    @Test
    public void aShopSearchListsTheShopsOfThatName() throws Exception {
        // First leaves a shop results screen before shop/list answers, then checks that a fresh
        // screen still lists the matching shop.
        leaveBeforeAnswer(SearchResultFra.class, DetailFraTest.args("search", "灯饰", "type", "2", "addid", ""), "shop/list");
        assertTrue(lists(results("2", "灯饰"), 1, "明亮灯饰"));
    }
}
