/*
 * Opens the community list activity against the test backend and checks four things: the two
 * seeded rows, the code dialog that gates entry to a community's shop, paging under a sort tab,
 * and the keyword handed back from the search screen. Helpers read rows through the activity's
 * recyclerView and take the dialog Robolectric recorded last. Paging reuses the pull and
 * failed-page helpers of ClassIfyFraTest.
 */
package com.dorrivik.tcmj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.fragment.fra.SearchFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SmartSocietyActTest extends AppTestBase {
    private SmartSocietyAct act;

    /**
     * Waits for exactly two rows, the seeded community count that name() and enter() positions
     * rely on.
     */
    private void openList() throws Exception {
        act = open(new Intent(app(), SmartSocietyAct.class));
        assertTrue(waitUntil(() -> act.recyclerView.getAdapter().getItemCount() == 2, 5000));
    }

    private String name(int position) {
        return ((TextView) row(act.recyclerView, position).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Taps a row, then fills and confirms the code dialog that tap shows; ShadowDialog yields the
     * latest shown dialog, so the tap has to come first.
     */
    private void enter(int position, String code) {
        click(row(act.recyclerView, position));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etCode)).setText(code);
        click(dialog.findViewById(R.id.tvOk));
    }

    @Test
    public void onlyTheRightCodeOpensTheCommunityShop() throws Exception {
        openList();
        assertEquals("阳光花园", name(0));
        assertEquals("翠湖小区", name(1));
        // The second community given "8888" starts no screen, since the first start seen
        // afterwards is the ShopDetailFra opened for the first community with shopId and villageId
        // "1".
        enter(1, "8888");
        enter(0, "8888");
        NaviActivity shop = nextScreen(act);
        assertEquals(ShopDetailFra.class, fragment(shop).getClass());
        assertEquals("1", fragment(shop).getArguments().getString("shopId"));
        assertEquals("1", fragment(shop).getArguments().getString("villageId"));
        // A further 300 ms wait finds no second started screen.
        assertNull(waitForStart(act, 300));
    }

    @Test
    public void aSortTabAfterTheLastPageListsFromPageOneAndLoadsMoreAgain() throws Exception {
        // Twelve copies of v1 join the two seeded rows for 14 in all, and the first page holds 10.
        backend.addCopies("communities", "v1", 12);
        act = open(new Intent(app(), SmartSocietyAct.class));
        assertTrue(waitUntil(() -> act.recyclerView.getAdapter().getItemCount() == 10, 5000));
        // The next "shop/socity-list" page fails once and comes later, leaving all 14 rows.
        ClassIfyFraTest.aFailedPageComesLater(act.smart, act.recyclerView, "shop/socity-list");
        assertEquals(14, act.recyclerView.getAdapter().getItemCount());
        // One more pull finds no further page. Tapping the tvHaoping sort then has to list from
        // page one (10 rows) and allow loading more again, so the next pull reaches 14.
        ClassIfyFraTest.pull(act.smart, -300); // past the last page
        click(act.tvHaoping);
        settle();
        assertEquals(10, act.recyclerView.getAdapter().getItemCount());
        ClassIfyFraTest.pull(act.smart, -300);
        assertEquals(14, act.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void theSearchScreensKeywordFiltersTheList() throws Exception {
        openList();
        click(act.llSeach);
        NaviActivity search = nextScreen(act);
        assertEquals(SearchFra.class, fragment(search).getClass());
        // Opened from this list, the search screen hides its switch_ll row.
        assertEquals(View.GONE, search.findViewById(R.id.switch_ll).getVisibility());
        ((EditText) search.findViewById(R.id.etSearch)).setText("翠湖");
        click(search.findViewById(R.id.tvSearch));
        // Tapping search finishes that screen and puts its keyword into this activity's etSearch,
        // which filters the list to the one matching community.
        assertTrue(search.isFinishing());
        assertEquals("翠湖", act.etSearch.getText().toString());
        assertTrue(waitUntil(() -> act.recyclerView.getAdapter().getItemCount() == 1, 5000));
        assertEquals("翠湖小区", name(0));
    }
}
