/*
 * Tests LoginFra's sign-in, registration, password reset and a code answer that comes after the
 * screen is left, all against the test backend. login opens a fresh screen, checks its title,
 * fills phone and password and taps tvLogin. send fills the register or reset form and fetches the
 * issued code from the backend when none is given. A success is judged by MainActivity starting
 * and by the saved uid, phone, usersig and push alias. A failure is judged by a toast and by
 * nothing being saved or started.
 */
package com.dorrivik.tcmj.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class LoginFraTest extends AppTestBase {

    /**
     * Each call opens a new screen instance, so repeated calls in one test start from empty
     * fields.
     */
    private NaviActivity login(String phone, String password) throws Exception {
        NaviActivity act = openFragment(LoginFra.class, null);
        assertEquals("登录", act.titleTv.getText().toString());
        ((EditText) act.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) act.findViewById(R.id.etPassword)).setText(password);
        click(act.findViewById(R.id.tvLogin));
        return act;
    }

    @Test
    public void rightPasswordSavesTheUserAndOpensTheMainScreen() throws Exception {
        NaviActivity act = login(PHONE, PASSWORD);
        // The login answer is asynchronous, so the test waits up to 5000 ms for the next activity
        // start.
        Intent next = waitForStart(act, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(act.isFinishing());
        String uid = backend.account(PHONE).get("uid").getAsString();
        assertEquals(uid, SharePrefUtil.getString(app(), "uid", ""));
        assertEquals(PHONE, SharePrefUtil.getString(app(), "phone", ""));
        assertFalse(SharePrefUtil.getString(app(), "usersig", "").isEmpty());
        // The uid is also stored as the alias in the jpush_standin preferences.
        assertEquals(uid, app().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", ""));
    }

    @Test
    public void wrongPasswordShowsTheReasonAndSavesNothing() throws Exception {
        NaviActivity act = login(PHONE, "wrong999");
        // Waits for any toast first because the refusal comes back asynchronously, then checks its
        // text.
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharePrefUtil.getString(app(), "uid", ""));
        assertFalse(act.isFinishing());
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsSayWhatIsMissing() throws Exception {
        login("", PASSWORD);
        // Empty fields are refused locally, so the toast is there at once without waiting.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeThatComesAfterTheScreenIsLeftIsDropped() throws Exception {
        // A controller, not openFragment, so the test can drive the lifecycle itself.
        ActivityController<NaviActivity> left = controller(LoginFra.class, null);
        ((EditText) left.get().findViewById(R.id.etPhone)).setText("13900000001");
        // The get-code answer is held back until release, and so it lands after the screen is
        // destroyed.
        backend.hold("user/get-code");
        click(left.get().findViewById(R.id.tvGetCode));
        left.pause().stop().destroy();
        backend.release();
        // The test passes if delivering the held answer to the destroyed screen throws nothing.
        settle();
    }

    /** Fills the 注册 / 忘记密码 form (getting the issued code when code is null) and sends it. */
    private void send(NaviActivity act, String phone, String code, String password) throws Exception {
        ((EditText) act.findViewById(R.id.etPhone)).setText(phone);
        if (code == null) {
            click(act.findViewById(R.id.tvGetCode));
            assertTrue(toast("验证码已发送"));
            // Reads the code the backend issued for this phone, so the form is sent with a valid
            // code.
            code = backend.lastCode(phone);
        }
        ((EditText) act.findViewById(R.id.etCode)).setText(code);
        ((EditText) act.findViewById(R.id.etPassword)).setText(password);
        ((EditText) act.findViewById(R.id.etnewPassword)).setText(password);
        // tvLogin is also the submit button on the register and reset forms.
        click(act.findViewById(R.id.tvLogin));
    }

    @Test
    public void aNewPhoneRegistersWithTheIssuedCodeAndThenLogsIn() throws Exception {
        NaviActivity act = openFragment(LoginFra.class, null);
        click(act.findViewById(R.id.tvRegister));
        assertEquals("注册", act.titleTv.getText().toString());
        send(act, "13900000001", null, "new12345");
        assertTrue(toast("注册成功"));
        // The fields still hold the new phone and password, so tapping tvLogin again signs in with
        // the new account.
        click(act.findViewById(R.id.tvLogin));
        assertEquals(MainActivity.class.getName(), waitForStart(act, 5000).getComponent().getClassName());
        assertEquals(backend.account("13900000001").get("uid").getAsString(), SharePrefUtil.getString(app(), "uid", ""));
    }

    @Test
    public void aWrongCodeIsRefusedAndMakesNoAccount() throws Exception {
        NaviActivity act = openFragment(LoginFra.class, null);
        click(act.findViewById(R.id.tvRegister));
        // The code "1" is not the issued one, so registration is refused and the account never
        // exists.
        send(act, "13900000001", "1", "new12345");
        assertTrue(toast("验证码错误"));
        assertNull(backend.account("13900000001"));
    }

    @Test
    public void aFoundPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        NaviActivity act = openFragment(LoginFra.class, null);
        click(act.findViewById(R.id.tvForget));
        send(act, PHONE, null, "new67890");
        assertTrue(toast("密码已重置"));
        login(PHONE, PASSWORD);
        // After the reset the old password is refused, while the new one opens MainActivity.
        assertTrue(toast("密码错误"));
        assertEquals(MainActivity.class.getName(), waitForStart(login(PHONE, "new67890"), 5000).getComponent().getClassName());
    }
}
