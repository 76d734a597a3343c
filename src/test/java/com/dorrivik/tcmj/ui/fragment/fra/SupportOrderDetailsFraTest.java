/*
 * Tests the service order detail screen through each status of an order against the test backend.
 * order creates a labour order for worker w2 through project/order-add and can pay it from the
 * balance. detail opens SupportOrderDetailsFra with that order number under "orderNum", while
 * PayFra and SupportSalesFra receive it as "ordernum". The tests follow an unpaid order into
 * PayFra, then a paid order back through PayOkFra to confirmation, and then a refund through
 * SupportSalesFra. The refund test uses pick and tile, which lay out the picture grid, tap its
 * last tile, answer the gallery request and wait for the grid's item count.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static com.dorrivik.tcmj.ui.fragment.fra.BuildFraTest.next;
import static com.dorrivik.tcmj.ui.fragment.fra.BuildFraTest.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A service order by its status, its refund and PayOkFra's way to it. */
public class SupportOrderDetailsFraTest extends AppTestBase {

    /** A labour order (水电工) of the user through project/order-add, paid from the balance when asked. */
    private static String order(String uid, boolean paid) throws Exception {
        // The returned orderNum is the key every later step uses, both on screen and in the
        // backend lookups.
        String num = post("project/order-add", "uid", uid, "workerId", "w2", "standard", "", "projectName", "0").get("orderNum").getAsString();
        if (paid) {
            // The balance is raised to 1000 first so balance-pay can cover the order's 595.00
            // price.
            backend.setBalance(uid, "1000");
            // Type "2" is the same type the detail screen hands to PayFra for this kind of order.
            post("pay/balance-pay", "uid", uid, "ordernum", num, "type", "2");
        }
        return num;
    }

    private static NaviActivity detail(String num) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", num);
        return openFragment(SupportOrderDetailsFra.class, bundle);
    }

    @Test
    public void unpaidOrderShowsTheWorkerAndGoesToPay() throws Exception {
        String num = order(loggedIn(), false);
        NaviActivity act = detail(num);
        assertTrue(shows(act, R.id.tvState, "待付款"));
        assertEquals(View.GONE, act.findViewById(R.id.naviBar).getVisibility());
        assertEquals("劳务库", text(act, R.id.tvSku));
        assertEquals("水电工", text(act, R.id.tvAllPrice));
        assertEquals("¥400.00/元/天", text(act, R.id.tvJijian));
        // The daily rate 400.00 and the total 595.00 come from the backend's data for worker w2.
        assertEquals("¥595.00", text(act, R.id.tvPrice));
        assertEquals(num, text(act, R.id.tvOrderNum));
        // The order was created with an empty standard, and the standard row stays hidden.
        assertEquals(View.GONE, act.findViewById(R.id.llBiaozhun).getVisibility());

        click(act.findViewById(R.id.tvPay));
        Bundle pay = next(act, PayFra.class).getArguments();
        assertEquals(num, pay.getString("ordernum"));
        // PayFra gets the amount without the currency sign, together with the order number and
        // type "2".
        assertEquals("595.00", pay.getString("money"));
        assertEquals("2", pay.getString("type"));
        // The detail screen finishes itself once it has handed the order to PayFra.
        assertTrue(act.isFinishing());
    }

    @Test
    public void paidOrderOpensFromPayOkAndIsConfirmed() throws Exception {
        String uid = loggedIn();
        String num = order(uid, false);
        backend.setBalance(uid, "1000");
        Bundle bundle = new Bundle(); // as SupportOrderDetailsFra's 去付款 passes it
        bundle.putString("ordernum", num);
        bundle.putString("money", "595.00");
        bundle.putString("type", "2");
        NaviActivity pay = openFragment(PayFra.class, bundle);
        // Picks the balance method before paying; the 1000 balance set above covers the order.
        click(pay.findViewById(R.id.llYue));
        click(pay.findViewById(R.id.tvPay));
        Activity ok = next(pay, PayOkFra.class).getActivity();
        click(ok.findViewById(R.id.tvLook));
        NaviActivity act = (NaviActivity) next(ok, SupportOrderDetailsFra.class).getActivity();
        // PayOkFra closes itself when it opens the detail screen.
        assertTrue(ok.isFinishing());
        assertTrue(shows(act, R.id.tvState, "待确认"));
        // Once an order is paid, the second button reads 退款 instead of offering to cancel.
        assertEquals("退款", text(act, R.id.tvCancel));

        click(act.findViewById(R.id.tvPay));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming in the dialog moves the order to status "2" in the backend and hides the
        // whole button row.
        click(dialog.findViewById(R.id.tvRight));
        assertTrue(shows(act, R.id.tvState, "已确认"));
        assertEquals("2", backend.orderStatus(num));
        assertEquals(View.GONE, act.findViewById(R.id.llButton).getVisibility());
    }

    @Test
    public void refundNeedsAReasonARemarkAndAScreenshot() throws Exception {
        String num = order(loggedIn(), true);
        NaviActivity act = detail(num);
        assertTrue(shows(act, R.id.tvCancel, "退款"));
        click(act.findViewById(R.id.tvCancel));
        SupportSalesFra fra = next(act, SupportSalesFra.class);
        NaviActivity sales = (NaviActivity) fra.getActivity();
        assertEquals(num, fra.getArguments().getString("ordernum"));
        Spinner reasons = sales.findViewById(R.id.spSheji);
        // The refund reasons arrive asynchronously, so the test waits for all four before tapping.
        assertTrue(waitUntil(() -> reasons.getCount() == 4, 5000));
        // Submission refuses in a fixed order: reason, then remark, then screenshot, and each fix
        // exposes the next refusal.
        click(sales.findViewById(R.id.tvIssue));
        assertTrue(toast("请选择退货原因"));
        // Entry 1 is the reason the backend later stores as 服务未开始.
        select(sales, R.id.spSheji, 1);
        click(sales.findViewById(R.id.tvIssue));
        assertTrue(toast("请输入备注信息"));
        ((EditText) sales.findViewById(R.id.etBeizhu)).setText("时间改了");
        click(sales.findViewById(R.id.tvIssue));
        assertTrue(toast("请上传截图"));

        RecyclerView grid = sales.findViewById(R.id.recyclerView);
        pick(sales, grid, 1, 1);
        tile(grid, 0).performClick(); // a picture taken off again is not sent
        idle();
        // After one picture is added and then taken off again, the grid holds one item.
        assertEquals(1, grid.getAdapter().getItemCount());
        click(sales.findViewById(R.id.tvIssue));
        assertTrue(toast("请上传截图"));

        // Four more pictures fill the grid from one item to five.
        pick(sales, grid, 4, 4); // up to five in all
        // Only the next upload/multiple call fails, so the four pictures already uploaded stay in
        // the request.
        backend.fail("upload/multiple");
        pick(sales, grid, 1, 0); // the add tile comes back
        // With the upload failing, the picked picture is not kept, so the grid count stays the
        // same.
        assertTrue(toast("上传失败"));
        click(sales.findViewById(R.id.tvIssue));
        assertTrue(toast("退款申请已提交"));
        assertTrue(sales.isFinishing());
        // A submitted refund sets the order's status to "-2".
        assertEquals("-2", backend.orderStatus(num));
        JsonObject order = backend.serviceOrders(backend.account(PHONE).get("uid").getAsString()).get(0);
        assertEquals("服务未开始", order.get("refundReason").getAsString());
        // refundPic is comma-joined; its four entries are the successful uploads only.
        assertEquals(4, order.get("refundPic").getAsString().split(",").length);
    }

    @Test
    public void answersThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", order(loggedIn(), false));
        // The test has no assertions of its own; it passes if a late project/order-detail answer
        // to a left screen throws nothing.
        leaveBeforeAnswer(SupportOrderDetailsFra.class, bundle, "project/order-detail");
    }

    /** The grid's tile, laid out. */
    private static View tile(RecyclerView grid, int position) {
        BuildFraTest.layout(grid, 1000);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, which
        // is why the layout call comes first.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the plus tile, picks that many pictures in the gallery and waits until the grid holds kept more. */
    private static void pick(NaviActivity sales, RecyclerView grid, int pictures, int kept) throws Exception {
        // Clears earlier toasts so that a toast check after this pick cannot be satisfied by an
        // older message.
        ShadowToast.reset();
        // Granting these permissions beforehand lets the tap go straight to the gallery request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int before = grid.getAdapter().getItemCount();
        // The last position is the add tile.
        tile(grid, before - 1).performClick();
        idle();
        Intent gallery = shadowOf(sales).getNextStartedActivityForResult().intent;
        shadowOf(sales).receiveResult(gallery, Activity.RESULT_OK, BuildFraTest.pictures(pictures));
        // With kept at 0 this wait is met at once, so a failed pick is confirmed by the caller's
        // toast check instead.
        assertTrue(waitUntil(() -> grid.getAdapter().getItemCount() == before + kept, 5000));
    }
}
