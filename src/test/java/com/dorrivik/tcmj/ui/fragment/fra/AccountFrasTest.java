/*
 * Exercises four account screens opened in NaviActivity: password change, phone rebinding
 * including third-party binding, account deletion, and nickname change. Each test types into
 * fields under naviContent, taps a button and reads the toast that follows. It then checks the
 * backend's account record and the values SharePrefUtil keeps. Verification codes are read back
 * from the backend, and a wrong code is whichever of "000000" and "111111" differs from the one
 * sent.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.utils.Md5;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change password (AmendFra), rebind phone (AmendPhoneFra), delete account (LogoutFra), the name (NameFra). */
public class AccountFrasTest extends AppTestBase {

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast the answer brings. */
    static String toastAfter(View view) throws InterruptedException {
        // Clearing recorded toasts first makes the returned text one shown after this tap, not a
        // leftover; on timeout the result is null and the caller's assertEquals fails.
        ShadowToast.reset();
        click(view);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the stored password of the test phone straight from the backend, so a test sees
     * whether a change reached it.
     */
    private String password() {
        return backend.account(PHONE).get("password").getAsString();
    }

    /**
     * Holds the screen opened by the latest amend call, so a test can check it stayed open after a
     * refused change.
     */
    private NaviActivity amendScreen;

    /**
     * Each call opens a fresh AmendFra, fills old password, new password and its repeat, and
     * returns the toast the submit brings.
     */
    private String amend(String old, String pw, String again) throws Exception {
        NaviActivity act = amendScreen = openFragment(AmendFra.class, null);
        assertEquals("修改密码", act.titleTv.getText().toString());
        type(act.findViewById(R.id.naviContent), R.id.etPhone, old);
        type(act.findViewById(R.id.naviContent), R.id.etPassword, pw);
        type(act.findViewById(R.id.naviContent), R.id.etnewPassword, again);
        return toastAfter(act.findViewById(R.id.tvSubmit));
    }

    @Test
    public void changePasswordChecksTheRulesAndTheOldPassword() throws Exception {
        loggedIn();
        String before = password();
        // Three refusals come in order: a repeat that differs, the all-digit "12345678" rejected
        // as badly formed, and a wrong old password. None of them alters the stored value.
        assertEquals("密码验证不正确", amend(PASSWORD, "new12345", "new12346"));
        assertEquals("密码格式不正确", amend(PASSWORD, "12345678", "12345678"));
        assertEquals("原密码错误", amend("wrong123", "new12345", "new12345"));
        assertFalse(amendScreen.isFinishing());
        assertEquals(before, password());
        assertEquals("密码修改成功", amend(PASSWORD, "new12345", "new12345"));
        // The backend keeps the MD5 of the new password, not its text.
        assertEquals(Md5.encode("new12345"), password());
    }

    @Test
    public void rebindPhoneNeedsTheCodeSentToTheNewPhone() throws Exception {
        String uid = loggedIn();
        NaviActivity act = openFragment(AmendPhoneFra.class, null);
        assertEquals("换绑手机号", act.titleTv.getText().toString());
        // The stored phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****0000", ((TextView) act.findViewById(R.id.tvPhone)).getText().toString());
        String phone = "13912345678";
        type(act.findViewById(R.id.naviContent), R.id.etPhone, phone);
        assertEquals("验证码已发送，其注意查收", toastAfter(act.findViewById(R.id.tvGetCode)));
        // Sending a code disables tvGetCode.
        assertFalse(act.findViewById(R.id.tvGetCode).isEnabled());
        String code = backend.lastCode(phone);
        // Chooses a code certain to differ from the one sent.
        type(act.findViewById(R.id.naviContent), R.id.etCode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(act.findViewById(R.id.tvCommit)));
        // A wrong code creates no account under the new phone.
        assertNull(backend.account(phone));

        // A fresh screen takes the right code. Afterwards the backend holds the same uid under the
        // new phone and nothing under the old one, and the "phone" preference is updated.
        act = openFragment(AmendPhoneFra.class, null);
        type(act.findViewById(R.id.naviContent), R.id.etPhone, phone);
        type(act.findViewById(R.id.naviContent), R.id.etCode, code);
        assertEquals("绑定成功", toastAfter(act.findViewById(R.id.tvCommit)));
        assertTrue(act.isFinishing());
        assertEquals(phone, SharePrefUtil.getString(app(), "phone", null));
        assertEquals(uid, backend.account(phone).get("uid").getAsString());
        assertNull(backend.account(PHONE));
    }

    @Test
    public void thirdPartyBindingWithAWrongCodeStaysOut() throws Exception {
        Bundle b = new Bundle();
        // type "1" with a thirdUid opens the same fragment titled for binding instead of
        // rebinding.
        b.putString("type", "1");
        b.putString("thirdUid", "wx-openid-1");
        NaviActivity act = openFragment(AmendPhoneFra.class, b);
        assertEquals("绑定手机号", act.titleTv.getText().toString());
        type(act.findViewById(R.id.naviContent), R.id.etPhone, "13912345678");
        type(act.findViewById(R.id.naviContent), R.id.etCode, "000000");
        assertEquals("验证码错误", toastAfter(act.findViewById(R.id.tvCommit)));
        assertFalse(act.isFinishing());
        // A refused binding saves no uid, so the user stays logged out.
        assertEquals("", SharePrefUtil.getString(app(), "uid", ""));
    }

    @Test
    public void deleteAccountOnlyWithTheCodeOfTheStoredPhone() throws Exception {
        loggedIn();
        NaviActivity act = openFragment(LogoutFra.class, null);
        assertEquals("验证码发送至138****0000", ((TextView) act.findViewById(R.id.tvShoujihao)).getText().toString());
        // Submitting before any code is entered is refused with the enter-code toast.
        assertEquals("请输入验证码", toastAfter(act.findViewById(R.id.tvSubmit)));
        assertEquals("验证码已发送，其注意查收", toastAfter(act.findViewById(R.id.tvgetcode)));
        String code = backend.lastCode(PHONE);
        type(act.findViewById(R.id.naviContent), R.id.etcode, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toastAfter(act.findViewById(R.id.tvSubmit)));
        assertFalse(act.isFinishing());
        assertNotNull(backend.account(PHONE));
        type(act.findViewById(R.id.naviContent), R.id.etcode, code);
        click(act.findViewById(R.id.tvSubmit));
        // A successful deletion starts a further screen, shows the success toast, finishes this
        // one, removes the account and empties the saved uid and phone.
        Intent next = waitForStart(act, 5000);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
        assertNull(backend.account(PHONE));
        assertEquals("", SharePrefUtil.getString(app(), "uid", null));
        assertEquals("", SharePrefUtil.getString(app(), "phone", null));

        // The screen started after deletion hosts LoginFra, and logging in with the deleted phone
        // is refused as unregistered.
        NaviActivity login = open(next);
        assertTrue(fragment(login) instanceof LoginFra);
        type(login.findViewById(R.id.naviContent), R.id.etPhone, PHONE);
        type(login.findViewById(R.id.naviContent), R.id.etPassword, PASSWORD);
        assertEquals("该手机号未注册", toastAfter(login.findViewById(R.id.tvLogin)));
        assertNotNull(login);
    }

    @Test
    public void changeNameRefusesAnEmptyOne() throws Exception {
        loggedIn();
        SharePrefUtil.saveString(app(), "username", "美家用户");
        NaviActivity act = openFragment(NameFra.class, null);
        EditText et = act.findViewById(R.id.et);
        assertEquals("美家用户", et.getText().toString());
        // A single space counts as an empty nickname.
        et.setText(" ");
        assertEquals("请输入昵称", toastAfter(act.findViewById(R.id.naviRightTv)));
        et.setText("小明");
        assertEquals("修改成功", toastAfter(act.findViewById(R.id.naviRightTv)));
        assertTrue(act.isFinishing());
        // The new nickname reaches both the backend account and the "username" preference.
        assertEquals("小明", backend.account(PHONE).get("nickname").getAsString());
        assertEquals("小明", SharePrefUtil.getString(app(), "username", ""));
    }
}
