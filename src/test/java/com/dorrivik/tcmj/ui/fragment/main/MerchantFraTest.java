/*
 * Robolectric tests of the 商家 tab: its shop list under each sort tab, taps to a shop and to
 * search, and paging with the SmartRefreshLayout through ClassIfyFraTest's pull helper. The first
 * test sees three shops; adding 12 copies of shop 1 makes 15, which load as a first page of 10 and
 * a second of 5. A reload, by switching tabs or by a sort tab, must drop back to the 10 rows of
 * page 1, and load more must then bring 15 again.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.fra.SearchFra;
import com.dorrivik.tcmj.ui.fragment.fra.ShopDetailFra;

import org.junit.Test;

public class MerchantFraTest extends AppTestBase {

    /**
     * True only once the list holds the three shops and row 0 has the given name, so waitUntil can
     * poll it after each sort tab is tapped.
     */
    private static boolean first(MerchantFra fra, String name) {
        return fra.recyclerView.getAdapter().getItemCount() == 3 && text(row(fra.recyclerView, 0), R.id.tvName).equals(name);
    }

    @Test
    public void shopsBySortTabOpenTheShopAndTheSearch() throws Exception {
        MerchantFra fra = mainTab("商家");
        assertTrue(waitUntil(() -> first(fra, "美居家具馆"), 5000));
        click(fra.tvHaoping);
        assertTrue(waitUntil(() -> first(fra, "明亮灯饰"), 5000));
        click(fra.tvJuli);
        assertTrue(waitUntil(() -> first(fra, "宏达建材店"), 5000));
        assertEquals("1.13km", text(row(fra.recyclerView, 0), R.id.tvDistance));

        click(row(fra.recyclerView, 0));
        NaviActivity shop = nextScreen(fra.getActivity());
        assertEquals(ShopDetailFra.class, fragment(shop).getClass());
        assertEquals("1", fragment(shop).getArguments().getString("shopId"));
        click(fra.llseach);
        assertEquals(SearchFra.class, fragment(nextScreen(fra.getActivity())).getClass());
    }

    /** Pulls past the last page, then the list is reloaded; it shows page 1, and load more still brings page 2. */
    private static void reloadsAfterTheEnd(MerchantFra fra, Runnable reload) throws Exception {
        ClassIfyFraTest.pull(fra.smart, -300);
        assertTrue(waitUntil(() -> fra.recyclerView.getAdapter().getItemCount() == 15, 5000));
        ClassIfyFraTest.pull(fra.smart, -300);
        // Exactly 10 rows afterwards shows the reload replaced the list with page 1 rather than
        // keeping the 15 rows.
        reload.run();
        settle();
        assertEquals(10, fra.recyclerView.getAdapter().getItemCount());
        ClassIfyFraTest.pull(fra.smart, -300);
        assertTrue(waitUntil(() -> fra.recyclerView.getAdapter().getItemCount() == 15, 5000));
    }

    @Test
    public void aReloadAfterTheLastPageListsFromPageOneAndLoadsMoreAgain() throws Exception {
        backend.addCopies("shops", "1", 12);
        MerchantFra fra = mainTab("商家");
        assertTrue(waitUntil(() -> fra.recyclerView.getAdapter().getItemCount() == 10, 5000));
        // Leaves more than the first 10 rows loaded, so the first pull in reloadsAfterTheEnd works
        // on a list already past page 1.
        ClassIfyFraTest.aFailedPageComesLater(fra.smart, fra.recyclerView, "shop/list");
        MainActivity main = (MainActivity) fra.getActivity();
        reloadsAfterTheEnd(fra, () -> {
            main.mTabHost.setCurrentTabByTag("首页");
            main.mTabHost.setCurrentTabByTag("商家");
        });
        reloadsAfterTheEnd(fra, () -> fra.tvHaoping.performClick());
    }
}
