/*
 * Tests the address book fragment in two roles. Opened with no bundle, it is a list to add to,
 * edit and delete from. Opened with type "0" for a result, a tapped row is handed back. Rows are
 * read after forcing a 1080x1920 measure and layout so the first position has a view. The paging
 * tests seed 12 addresses through "address/add" and expect 10 rows on the first page and 12 after
 * a pull-up. They also check that resume, pull-down and delete each load from page one again.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFraTest;
import com.dorrivik.tcmj.bean.DataListBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The address book as SetFra (no bundle) and AffirmOrderFra (pick mode, 444) open it. */
public class AddressListFraTest extends AppTestBase {

    /**
     * Reads the next Intent started anywhere in the application, which is how the add and edit
     * screens launched from the list are found.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.xRecyclerView);
    }

    /** The first row, laid out. */
    private static View item(Activity a) {
        // Measures and lays out the list at a fixed 1080x1920 so position 0 has a bound view
        // holder; without it findViewHolderForAdapterPosition returns null and itemView throws.
        RecyclerView rv = list(a);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    private static View row(Activity a, int id) {
        return item(a).findViewById(id);
    }

    /** A finger moved by dy over the list. */
    private static void drag(Activity a, float dy) {
        // Lays out the list first, then sends down, move and up 50 ms apart to refreshLayout at x
        // 100, starting at y 500 and moving by dy. A negative dy pulls up to load more and a
        // positive one pulls down to refresh; idle runs the work this triggers.
        item(a);
        View v = a.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
        idle();
    }

    /** Fills the edit screen and saves. */
    private static void fill(Activity edit, String... values) {
        // Values fill the fields in this order, and fields past the last value keep their text,
        // which is how the edit step below changes only the name; Save is tapped after filling.
        int[] ids = {R.id.etName, R.id.etPhone, R.id.etProvince, R.id.etCity, R.id.etCounty, R.id.etDetail};
        for (int i = 0; i < values.length; i++) ((EditText) edit.findViewById(ids[i])).setText(values[i]);
        click(edit.findViewById(R.id.tvSave));
    }

    private static boolean save(Activity edit, String... values) throws Exception {
        fill(edit, values);
        // True once the edit screen finishes within 5000 ms, taken as a successful save.
        return waitUntil(edit::isFinishing, 5000);
    }

    @Test
    public void addEditAndDeleteFromSettings() throws Exception {
        String uid = loggedIn();
        ActivityController<NaviActivity> c = controller(AddressListFra.class, null);
        NaviActivity a = c.get();
        // With no addresses the empty view shows.
        assertTrue(waitUntil(() -> a.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE, 5000));
        assertEquals("还没有添加地址", ((TextView) a.findViewById(R.id.tvNoData)).getText().toString());

        click(a.findViewById(R.id.tvAdd));
        NaviActivity add = open(started());
        assertEquals("添加收货地址", add.titleTv.getText().toString());
        // Five values leave the detail field empty, so Save is refused with the detail prompt and
        // the screen stays open.
        fill(add, "张三", "13900000000", "北京市", "北京市", "朝阳区");
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) add.findViewById(R.id.cbDefault)).setChecked(true);
        assertTrue(save(add, "张三", "13900000000", "北京市", "北京市", "朝阳区", "建国路1号"));
        assertEquals("1", backend.addresses(uid).get(0).get("isDefault").getAsString());

        // Resuming the list's activity makes it load again, which is how it picks up the saved
        // address.
        c.pause().resume(); // back on the list: it reloads
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 1, 5000));
        // The row shows province, city, county and detail joined with no separator.
        assertEquals("北京市北京市朝阳区建国路1号", ((TextView) row(a, R.id.tvAddress)).getText().toString());

        click(row(a, R.id.tvEdit));
        NaviActivity edit = open(started());
        assertEquals("张三", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        assertTrue(save(edit, "李四"));
        // Editing updates the one address rather than adding a second.
        List<JsonObject> held = backend.addresses(uid);
        assertEquals(1, held.size());
        assertEquals("李四", held.get(0).get("name").getAsString());
        c.pause().resume();
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 1
                && "李四".contentEquals(((TextView) row(a, R.id.tvName)).getText()), 5000));

        click(row(a, R.id.tvDelete));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认删除该地址？", ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
        click(dialog.findViewById(R.id.tvRight));
        // Confirming with tvRight deletes on the backend, empties the list and brings back the
        // empty view.
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 0, 5000));
        assertTrue(backend.addresses(uid).isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.llNoData).getVisibility());
    }

    @Test
    public void pullUpLoadsTheNextPageAndPullDownStartsOver() throws Exception {
        String uid = loggedIn();
        for (int i = 1; i <= 12; i++) {
            post("address/add", "uid", uid, "name", "收货人" + i, "userPhone", "13900000000", "province", "北京市",
                    "city", "北京市", "county", "朝阳区", "detail", "建国路" + i + "号");
        }
        ActivityController<NaviActivity> c = controller(AddressListFra.class, null);
        NaviActivity a = c.get();
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 10, 5000));
        // Scrolling to the tenth row puts the list at its end, so the upward drag loads page two.
        list(a).scrollToPosition(9);
        drag(a, -300);
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 12, 5000));
        // One more pull-up finds no further page. The resume then shows page one's 10 rows, and
        // the next pull-up has to load again, showing that the end state was reset.
        DetailFraTest.pullUp(a.findViewById(R.id.refreshLayout)); // past the last page
        c.pause().resume(); // back from the edit screen: the list starts again from page 1
        settle();
        assertEquals(10, list(a).getAdapter().getItemCount());
        list(a).scrollToPosition(9);
        drag(a, -300);
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 12, 5000));
        list(a).scrollToPosition(0);
        // Pulling down at the top refreshes back to the first 10 rows.
        drag(a, 300);
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 10, 5000));
    }

    private static void addresses(String uid, int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            post("address/add", "uid", uid, "name", "收货人" + i, "userPhone", "13900000000", "province", "北京市",
                    "city", "北京市", "county", "朝阳区", "detail", "建国路" + i + "号");
        }
    }

    @Test
    public void aFailedPageIsAskedAgainAndDeletingReloadsFromPageOne() throws Exception {
        String uid = loggedIn();
        // Runs the base class's leave-before-answer check for "address/list" first, then carries
        // on with a fresh screen.
        leaveBeforeAnswer(AddressListFra.class, null, "address/list");
        addresses(uid, 12);
        NaviActivity a = openFragment(AddressListFra.class, null);
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 10, 5000));
        // The next page request fails once and is asked again, reaching all 12 rows.
        ClassIfyFraTest.aFailedPageComesLater(a.findViewById(R.id.refreshLayout), list(a), "address/list");
        assertTrue(waitUntil(() -> list(a).getAdapter().getItemCount() == 12, 5000));

        click(row(a, R.id.tvDelete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        settle();
        assertEquals(11, backend.addresses(uid).size());
        // Deleting one of 12 leaves 11 on the backend but 10 rows, because the list reloads from
        // page one.
        assertEquals(10, list(a).getAdapter().getItemCount());
    }

    @Test
    public void pickModeHandsTheTappedAddressBack() throws Exception {
        String uid = loggedIn();
        post("address/add", "uid", uid, "name", "王五", "userPhone", "13700000000", "province", "上海市", "city", "上海市",
                "county", "浦东新区", "detail", "世纪大道2号");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        // type "0" with request code 444 opens the list in pick mode.
        bundle.putString("type", "0");
        ActivitySwitcher.startFrgForResult(caller, AddressListFra.class, bundle, 444);
        NaviActivity pick = open(shadowOf(caller).getNextStartedActivityForResult().intent);
        assertTrue(waitUntil(() -> list(pick).getAdapter().getItemCount() == 1, 5000));
        click(item(pick));
        assertTrue(pick.isFinishing());
        // Tapping a row finishes with result code 111 and the address as the serializable "data"
        // extra.
        assertEquals(111, shadowOf(pick).getResultCode());
        DataListBean picked = (DataListBean) shadowOf(pick).getResultIntent().getSerializableExtra("data");
        assertEquals("世纪大道2号", picked.detail);
    }
}
