/*
 * Tests the withdrawal screen across each way of confirming it: the androidx biometric prompt, a
 * fingerprint sensor, a drawn pattern and a digit password, plus its refusals. tixian logs in,
 * sets the backend balance, and opens TixianFra with that balance and two password flags as
 * strings. It then fills the amount, account and name, and keeps the uid for later balance checks.
 * fingerprints and biometrics set Robolectric's biometric and fingerprint shadows before the tap
 * on tvTiXian, and those settings decide which route the tap takes. paidOut checks the success
 * toast, the balance left and that the screen closed.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static com.dorrivik.tcmj.ui.fragment.fra.PaySetFraTest.digits;
import static com.dorrivik.tcmj.ui.fragment.fra.PaySetFraTest.draw;
import static com.dorrivik.tcmj.ui.fragment.fra.PaySetFraTest.setPattern;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.view.PatternLockLayout;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** TixianFra, as the mine tab opens it with the balance and the two password flags. */
public class TixianFraTest extends AppTestBase {
    /**
     * Set again by every tixian call, so it belongs to the session of the screen opened last.
     */
    private String uid;

    private NaviActivity tixian(String yue, String pay, String design, String sum) throws Exception {
        uid = loggedIn();
        // The backend balance and the "yue" argument get the same value so that screen and server
        // agree on what can be withdrawn.
        backend.setBalance(uid, yue);
        Bundle b = new Bundle();
        b.putString("yue", yue);
        // The flag is "1" when that password has been set and "0" when it has not; with both at
        // "0", and no fingerprint to use, the tap leads to PaySetFra.
        b.putString("hasPayPassword", pay);
        b.putString("hasDesignPassword", design);
        NaviActivity act = openFragment(TixianFra.class, b);
        ((EditText) act.findViewById(R.id.etMoney)).setText(sum);
        ((EditText) act.findViewById(R.id.etZhanghao)).setText("alipay@example.com");
        ((EditText) act.findViewById(R.id.etZhenshi)).setText("张三");
        return act;
    }

    /** No biometrics enrolled for the androidx prompt; a fingerprint sensor with that many fingers enrolled. */
    private static ShadowFingerprintManager fingerprints(int enrolled) {
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class)))
                .setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        // With the androidx prompt unusable, the fingerprint sensor becomes the first route.
        ShadowFingerprintManager f = Shadow.extract(app().getSystemService(FingerprintManager.class));
        f.setIsHardwareDetected(true);
        // With no fingerprints enrolled, the screen falls back to the password popup.
        f.setDefaultFingerprints(enrolled);
        return f;
    }

    private static void biometrics() {
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class))).setCanAuthenticate(true);
    }

    private static void paidOut(NaviActivity act, String balanceLeft) throws InterruptedException {
        assertTrue(toast("提现申请已提交"));
        // Reads the balance through the PHONE account instead of the uid field because this helper
        // is static.
        assertEquals(balanceLeft, backend.balance(backend.account(PHONE).get("uid").getAsString()));
        assertTrue(act.isFinishing());
    }

    /** The popup's row or view with that text. */
    private static View withText(View v, String text) {
        // Depth-first search that returns the first TextView whose whole text matches, or null
        // when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The instanceof test sits in the loop condition, so a view that is not a group ends the
        // search at once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static PopupWindow popup() {
        return shadowOf((Application) app()).getLatestPopupWindow();
    }

    @Test
    public void withdrawWithTheBiometricPrompt() throws Exception {
        biometrics();
        // From a balance of 100, withdrawing 30 leaves 70.00, always shown with two decimals.
        NaviActivity act = tixian("100", "0", "0", "30");
        click(act.findViewById(R.id.tvTiXian));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        paidOut(act, "70.00");
    }

    @Test
    public void withdrawWithTheFingerprint() throws Exception {
        ShadowFingerprintManager f = fingerprints(1);
        // Withdrawing the whole balance is allowed and leaves 0.00.
        NaviActivity act = tixian("100", "0", "0", "100");
        click(act.findViewById(R.id.tvTiXian));
        f.authenticationSucceeds();
        paidOut(act, "0.00");
    }

    @Test
    public void withdrawWithThePattern() throws Exception {
        loggedIn();
        setPattern("1235");
        fingerprints(0);
        // The pattern flag is "1" because setPattern stored "1235" above.
        NaviActivity act = tixian("100", "0", "1", "40");
        click(act.findViewById(R.id.tvTiXian));
        click(withText(popup().getContentView(), "图案密码支付"));
        PatternLockLayout lock = popup().getContentView().findViewById(R.id.patternLockLayout);
        draw(lock, "1236");
        assertTrue(toast("密码错误"));
        // A wrong pattern changes nothing on the server; the same lock view then accepts the right
        // one, and 100 - 40 leaves 60.00.
        assertEquals("100.00", backend.balance(uid));
        draw(lock, "1235");
        paidOut(act, "60.00");
    }

    @Test
    public void withdrawWithTheDigits() throws Exception {
        loggedIn();
        digits("0", "", "123456", "123456");
        assertTrue(toast("支付密码设置成功"));
        fingerprints(0);
        NaviActivity act = tixian("50", "1", "0", "50");
        click(act.findViewById(R.id.tvTiXian));
        click(withText(popup().getContentView(), "数字密码支付"));
        PayFragment pay = (PayFragment) act.getSupportFragmentManager().findFragmentByTag("Pay");
        // The digit dialog repeats the amount as it was typed, "50", not as a two-decimal figure.
        assertEquals("¥ 50", ((TextView) pay.getDialog().findViewById(R.id.tvPayContent)).getText().toString());
        ((EditText) pay.getDialog().findViewById(R.id.payPwdView)).setText("123456");
        // Typing the six digits is enough to submit; no button is tapped before the success toast.
        paidOut(act, "0.00");
    }

    @Test
    public void withoutAFingerprintSensorThePasswordsAreOffered() throws Exception {
        ((ShadowBiometricManager) Shadow.extract(app().getSystemService(BiometricManager.class)))
                .setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE);
        NaviActivity act = tixian("100", "1", "0", "10");
        click(act.findViewById(R.id.tvTiXian));
        // Without fingerprint hardware the screen says so and still shows the popup with the digit
        // option, because the pay flag is "1".
        assertEquals("您的设备不支持指纹", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        assertNotNull(withText(popup().getContentView(), "数字密码支付"));
    }

    @Test
    public void noPasswordYetOpensPaySetFra() throws Exception {
        fingerprints(0);
        NaviActivity act = tixian("100", "0", "0", "10");
        click(act.findViewById(R.id.tvTiXian));
        NaviActivity next = open(waitForStart(act, 5000));
        assertTrue(fragment(next) instanceof PaySetFra);
    }

    @Test
    public void refusals() throws Exception {
        // An empty amount is refused first, and an empty name is refused only after that.
        NaviActivity act = tixian("100", "0", "0", "");
        click(act.findViewById(R.id.tvTiXian));
        assertEquals("请输入提现的金额", ShadowToast.getTextOfLatestToast());
        ((EditText) act.findViewById(R.id.etMoney)).setText("10");
        ((EditText) act.findViewById(R.id.etZhenshi)).setText("");
        click(act.findViewById(R.id.tvTiXian));
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());

        act = tixian("0", "1", "1", "10");
        click(act.findViewById(R.id.tvTiXian));
        // A zero balance is refused before any authentication, even with both passwords set.
        assertEquals("余额为0，暂时无法提现", ShadowToast.getTextOfLatestToast());

        biometrics();
        act = tixian("20", "0", "0", "30");
        click(act.findViewById(R.id.tvTiXian));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // An amount above the balance passes the local checks and is refused only after
        // authentication, leaving the 20.00 untouched.
        assertTrue(toast("余额不足"));
        assertEquals("20.00", backend.balance(uid));
    }
}
