/*
 * Tests PaySetFra, opened with the two flags that TixianFra passes, and the pattern screen
 * (DesignFra) and six-digit screen (PasswordSetFra) it opens. openFromPaySet is the entry every
 * helper uses: it opens PaySetFra, taps one row and returns the screen that row starts. draw
 * simulates touch events on PatternLockLayout, and stored reads the MD5 the backend keeps in
 * "pay1" (pattern) or "pay0" (digits). setPattern and digits wrap the whole flow, so the tests can
 * set a password and then change it.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.view.PatternLockLayout;
import com.hys.utils.MD5Utils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** PaySetFra (as TixianFra opens it) and the two password screens it leads to. */
public class PaySetFraTest extends AppTestBase {

    /** PaySetFra with TixianFra's bundle, then the row's screen. */
    static NaviActivity openFromPaySet(String pay, String design, int row) throws Exception {
        Bundle b = new Bundle();
        b.putString("hasPayPassword", pay);
        b.putString("hasDesignPassword", design);
        NaviActivity set = openFragment(PaySetFra.class, b);
        assertEquals("支付设置", set.titleTv.getText().toString());
        set.findViewById(row).performClick();
        // Waits for the activity the row starts and brings it up, so the caller gets the password
        // screen, not PaySetFra.
        return open(waitForStart(set, 5000));
    }

    /** Draws the pattern (points 1-9, row by row) in one stroke. */
    static void draw(PatternLockLayout lock, String pattern) {
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < pattern.length(); i++) {
            // Points are numbered '1'..'9', left to right and top to bottom, so subtracting '1'
            // gives the child index; for example "1235" touches children 0, 1, 2 and 4.
            View p = lock.getChildAt(pattern.charAt(i) - '1');
            x = p.getLeft() + p.getWidth() / 2f;
            y = p.getTop() + p.getHeight() / 2f;
            // Only the first point gets ACTION_DOWN and the rest get ACTION_MOVE, so all the
            // points form one stroke; every event shares time t.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The stroke ends with ACTION_UP at the last point's centre, which is why x and y are
        // declared outside the loop.
        lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }


    static String stored(String field) {
        // Returns "" when the account has no such field, so a password that was never set compares
        // equal to "".
        return backend.account(PHONE).has(field) ? backend.account(PHONE).get(field).getAsString() : "";
    }

    /** Sets the pattern through PaySetFra and DesignFra, as a user does. */
    static void setPattern(String pattern) throws Exception {
        NaviActivity act = openFromPaySet("0", "0", R.id.lldesign);
        PatternLockLayout lock = act.findViewById(R.id.layoutLock);
        // A new pattern must be drawn twice: the first draw sets it and the second confirms it.
        draw(lock, pattern);
        draw(lock, pattern);
        assertTrue(toast("支付密码设置成功"));
        assertTrue(act.isFinishing());
    }

    /** Sets or changes the six digits through PaySetFra and PasswordSetFra. */
    static NaviActivity digits(String has, String old, String pwd, String again) throws Exception {
        NaviActivity act = openFromPaySet(has, "0", R.id.llPassword);
        // With hasPayPassword "1" the screen asks for the old password and offers tvgetcode; with
        // "0" both are hidden, and the old-password text set below has no effect.
        assertEquals(has.equals("1") ? View.VISIBLE : View.GONE, act.findViewById(R.id.originalPassword).getVisibility());
        assertEquals(has.equals("1") ? View.VISIBLE : View.GONE, act.findViewById(R.id.tvgetcode).getVisibility());
        ((EditText) act.findViewById(R.id.originalPassword)).setText(old);
        ((EditText) act.findViewById(R.id.etPassword)).setText(pwd);
        ((EditText) act.findViewById(R.id.etEnterPassword)).setText(again);
        click(act.findViewById(R.id.tvIssue));
        return act;
    }

    @Test
    public void setThePattern() throws Exception {
        loggedIn();
        NaviActivity act = openFromPaySet("0", "0", R.id.lldesign);
        TextView msg = act.findViewById(R.id.tvMesage);
        assertEquals("请绘制图案密码", msg.getText().toString());
        PatternLockLayout lock = act.findViewById(R.id.layoutLock);
        draw(lock, "1235");
        assertEquals("请确认图案密码", msg.getText().toString());
        draw(lock, "1235");
        assertTrue(toast("支付密码设置成功"));
        assertEquals(MD5Utils.md5("1235"), stored("pay1"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void changeThePatternOnlyWithTheOldOneAndTwoSameNewOnes() throws Exception {
        loggedIn();
        setPattern("1235");
        NaviActivity act = openFromPaySet("0", "1", R.id.lldesign);
        TextView msg = act.findViewById(R.id.tvMesage);
        PatternLockLayout lock = act.findViewById(R.id.layoutLock);
        assertEquals("请绘制原图案密码", msg.getText().toString());
        // The old pattern is drawn first (789 here, which is wrong) and then the new one, 159. The
        // confirmation 357 doesn't match 159, so the screen shows only a local error.
        draw(lock, "789");
        draw(lock, "159");
        draw(lock, "357");
        assertEquals("图案密码错误", msg.getText().toString());
        // A matching confirmation sends the change, and only then does the backend reject the old
        // pattern 789; pay1 keeps 1235.
        draw(lock, "159");
        assertTrue(toast("原密码错误"));
        assertEquals(MD5Utils.md5("1235"), stored("pay1"));

        act = openFromPaySet("0", "1", R.id.lldesign);
        lock = act.findViewById(R.id.layoutLock);
        // Correct old pattern, then the same new one twice, replaces the stored hash with
        // md5("159").
        draw(lock, "1235");
        draw(lock, "159");
        draw(lock, "159");
        assertTrue(toast("密码修改成功"));
        assertEquals(MD5Utils.md5("159"), stored("pay1"));
    }

    @Test
    public void setAndChangeTheDigits() throws Exception {
        loggedIn();
        // Mismatched entries are refused first, then a five-digit password; neither one reaches
        // the backend, so pay0 stays "".
        NaviActivity act = digits("0", "", "123456", "123457");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        digits("0", "", "12345", "12345");
        assertEquals("请输入6位数字支付密码", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored("pay0"));
        assertFalse(act.isFinishing());

        act = digits("0", "", "123456", "123456");
        assertTrue(toast("支付密码设置成功"));
        assertEquals(MD5Utils.md5("123456"), stored("pay0"));
        assertTrue(act.isFinishing());

        // Changing needs the old digits, and the wrong old value 000000 keeps the screen open.
        act = digits("1", "000000", "654321", "654321");
        assertTrue(toast("原密码错误"));
        assertFalse(act.isFinishing());
        act = digits("1", "123456", "654321", "654321");
        assertTrue(toast("密码修改成功"));
        assertEquals(MD5Utils.md5("654321"), stored("pay0"));
        assertTrue(act.isFinishing());
    }

    @Test
    public void digitsSetFromPaySetFraAreChangedWhenItShowsAgain() throws Exception {
        loggedIn();
        Bundle b = new Bundle();
        b.putString("hasPayPassword", "0");
        b.putString("hasDesignPassword", "0");
        // A controller is used so that PaySetFra can be paused and resumed by hand, as it is when
        // another screen covers it.
        ActivityController<NaviActivity> set = controller(PaySetFra.class, b);
        click(set.get().findViewById(R.id.llPassword));
        // Pausing PaySetFra before the password screen opens is the state a user leaves behind
        // when going forward.
        NaviActivity act = open(waitForStart(set.pause().get(), 5000));
        ((EditText) act.findViewById(R.id.etPassword)).setText("123456");
        ((EditText) act.findViewById(R.id.etEnterPassword)).setText("123456");
        click(act.findViewById(R.id.tvIssue));
        assertTrue(toast("支付密码设置成功"));
        // On resume PaySetFra must learn that digits now exist, even though its bundle still says
        // "0". The next screen then asks for the old password, as the last check shows.
        set.resume();
        settle();
        click(set.get().findViewById(R.id.llPassword));
        act = open(waitForStart(set.get(), 5000));
        assertEquals(View.VISIBLE, act.findViewById(R.id.originalPassword).getVisibility());
    }
}
