/*
 * Tests SearchFra, the search screen: hot keywords, search history in SharePrefUtil under
 * "History", live suggestions for goods or shops, and empty input. search() opens it the way
 * MainActivity's search bar does, and tag reads the text of the i-th child of a flow layout.
 * Several tests use backend.hold and release to delay the suggestion answer until the text is
 * cleared or the screen is destroyed. In both cases the late answer must not change the screen or
 * make the test fail.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchFraTest extends AppTestBase {

    /** The search screen as the home tab's search bar opens it. */
    static NaviActivity search() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.llseach));
        return nextScreen(main);
    }

    private static String tag(View flow, int i) {
        return ((TextView) ((android.view.ViewGroup) flow).getChildAt(i)).getText().toString();
    }

    @Test
    public void hotKeywordsSearchAndGoIntoTheHistory() throws Exception {
        NaviActivity act = search();
        SearchFra fra = fragment(act);
        assertEquals("搜索", act.titleTv.getText().toString());
        // The hot keywords come from the backend, so they are awaited; four tags are expected, and
        // the first is "瓷砖".
        assertTrue(waitUntil(() -> fra.flowTop.getChildCount() == 4, 5000));
        assertEquals("瓷砖", tag(fra.flowTop, 0));
        click(fra.flowTop.getChildAt(1));
        SearchResultFra results = fragment(nextScreen(act));
        assertEquals("地板", results.getArguments().getString("search"));
        // Type "0" opens goods results; a shop suggestion opens type "2", as the later test shows.
        assertEquals("0", results.getArguments().getString("type"));
        assertEquals(Arrays.asList("地板"), SharePrefUtil.getDataList("History"));
        assertEquals("地板", tag(fra.flowHistory, 0));

        // Clearing empties both the flow layout and the stored list.
        click(fra.tvClear);
        assertEquals(0, fra.flowHistory.getChildCount());
        assertEquals(0, SharePrefUtil.getDataList("History").size());
    }

    @Test
    public void theHistoryShowsTheNewestSearchFirstAlsoAfterComingBack() throws Exception {
        ActivityController<NaviActivity> c = controller(SearchFra.class, new Bundle());
        SearchFra fra = fragment(c.get());
        // "瓷砖" comes twice, so the history should end with three entries, newest first: 瓷砖, 吊灯,
        // 地板. Repeating a word moves it to the front instead of adding a copy.
        for (String word : new String[]{"瓷砖", "地板", "吊灯", "瓷砖"}) {
            fra.etSearch.setText(word);
            click(fra.tvSearch);
            // Pausing and resuming stands for coming back from the results; that is when the
            // history view is rebuilt.
            c.pause().resume(); // back from the results
            assertEquals(word, tag(fra.flowHistory, 0));
        }
        assertEquals(Arrays.asList("瓷砖", "吊灯", "地板"),
                Arrays.asList(tag(fra.flowHistory, 0), tag(fra.flowHistory, 1), tag(fra.flowHistory, 2)));
    }

    @Test
    public void typingSuggestsGoodsOrShopsAndATapOpensTheResults() throws Exception {
        NaviActivity act = search();
        SearchFra fra = fragment(act);
        // The goods-list answer is held back, so it only arrives after the text is cleared. The
        // list must then stay GONE instead of showing suggestions for text that is gone.
        backend.hold("goods/goods-list"); // the text is cleared before the suggestions come
        fra.etSearch.setText("吊灯");
        fra.etSearch.setText("");
        backend.release();
        settle();
        assertEquals(View.GONE, fra.recycleview.getVisibility());
        fra.etSearch.setText("吊灯");
        // "吊灯" matches two goods, and the list is shown only once they have arrived.
        assertTrue(waitUntil(() -> fra.recycleview.getVisibility() == View.VISIBLE && fra.recycleview.getAdapter().getItemCount() == 2, 5000));
        click(fra.tvSelShop);
        // tvSelShop switches the suggestions to shops; no shop matches "吊灯", so the list empties.
        assertTrue(waitUntil(() -> fra.recycleview.getAdapter().getItemCount() == 0, 5000));
        fra.etSearch.setText("美居");
        assertTrue(waitUntil(() -> fra.recycleview.getAdapter().getItemCount() == 1, 5000));
        View suggestion = row(fra.recycleview, 0);
        assertEquals("美居家具馆", ((TextView) suggestion.findViewById(R.id.txt)).getText().toString());
        click(suggestion);
        SearchResultFra results = fragment(nextScreen(act));
        assertEquals("美居家具馆", results.getArguments().getString("search"));
        assertEquals("2", results.getArguments().getString("type"));
        // Picking a suggestion opens the results and closes the search screen.
        assertTrue(act.isFinishing());
    }

    /**
     * Passes only if a suggestion answer that arrives after the fragment is destroyed causes no
     * exception; there is nothing to assert.
     */
    @Test
    public void suggestionsThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        ActivityController<NaviActivity> c = controller(SearchFra.class, new Bundle());
        backend.hold("goods/goods-list");
        ((SearchFra) fragment(c.get())).etSearch.setText("吊灯");
        c.pause().stop().destroy();
        backend.release();
        settle();
    }

    @Test
    public void anEmptyKeywordIsRefused() throws Exception {
        NaviActivity act = search();
        SearchFra fra = fragment(act);
        click(fra.tvSearch);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        // No results screen is started for an empty keyword.
        assertNull(shadowOf(act).getNextStartedActivity());
    }
}
