package com.dorrivik.tcmj.ui.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowToast;

public class LoginFraTest extends AppTestBase {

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
        Intent next = waitForStart(act, 5000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(act.isFinishing());
        String uid = backend.account(PHONE).get("uid").getAsString();
        assertEquals(uid, SharePrefUtil.getString(app(), "uid", ""));
        assertEquals(PHONE, SharePrefUtil.getString(app(), "phone", ""));
        assertFalse(SharePrefUtil.getString(app(), "usersig", "").isEmpty());
        assertEquals(uid, app().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", ""));
    }

    @Test
    public void wrongPasswordShowsTheReasonAndSavesNothing() throws Exception {
        NaviActivity act = login(PHONE, "wrong999");
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharePrefUtil.getString(app(), "uid", ""));
        assertFalse(act.isFinishing());
        assertEquals(null, shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsSayWhatIsMissing() throws Exception {
        login("", PASSWORD);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login(PHONE, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
