/*
 * Tests SetFra, the settings screen: its entry rows, feedback through IdeaFra, cache clearing, the
 * update check and download, and log-out. set() opens the screen, opened taps a row and brings up
 * the screen it starts, and answer taps the right (confirm) or left (cancel) button of the latest
 * dialog. The log-out tests check the backend session, the stored "uid" and the push alias,
 * including when the logout answer arrives after the screen is gone.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import static com.dorrivik.tcmj.ui.fragment.fra.AccountFrasTest.toastAfter;
import static com.dorrivik.tcmj.ui.fragment.fra.AccountFrasTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.utils.DataCleanManager;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.king.app.updater.service.DownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** SetFra, with IdeaFra; and log-out. */
public class SetFraTest extends AppTestBase {

    private NaviActivity set() throws Exception {
        NaviActivity act = openFragment(SetFra.class, null);
        assertEquals("设置", act.titleTv.getText().toString());
        return act;
    }

    private static NaviActivity opened(NaviActivity from, int id) throws Exception {
        click(from.findViewById(id));
        return open(waitForStart(from, 3000));
    }

    /**
     * R.id.tvRight confirms and R.id.tvLeft cancels; the dialog must already be showing.
     */
    private static void answer(boolean ok) {
        click(ShadowDialog.getLatestDialog().findViewById(ok ? R.id.tvRight : R.id.tvLeft));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        loggedIn();
        NaviActivity set = set();
        Fragment agreement = fragment(opened(set, R.id.llAgreement));
        assertEquals("用户协议", agreement.getArguments().getString("title"));
        // The agreement and privacy rows pass a title and a url, and the page behind each url must
        // hold the expected text.
        assertTrue(AttractFraTest.page(agreement.getArguments().getString("url")).contains("欢迎使用同城美家"));
        Fragment privacy = fragment(opened(set, R.id.llYinsi));
        assertEquals("隐私政策", privacy.getArguments().getString("title"));
        assertTrue(AttractFraTest.page(privacy.getArguments().getString("url")).contains("保护您的个人信息"));
        assertTrue(fragment(opened(set, R.id.llAmend)) instanceof AmendFra);
        assertTrue(fragment(opened(set, R.id.llBinding)) instanceof AmendPhoneFra);
        assertTrue(fragment(opened(set, R.id.llLought)) instanceof LogoutFra);
        assertTrue(fragment(opened(set, R.id.llSite)) instanceof AddressListFra);
    }

    @Test
    public void feedbackRefusesAnEmptyText() throws Exception {
        loggedIn();
        NaviActivity idea = opened(set(), R.id.llIdea);
        assertEquals("意见反馈", idea.titleTv.getText().toString());
        assertEquals("请输入反馈内容", toastAfter(idea.findViewById(R.id.tvSubmit)));
        type(idea.findViewById(R.id.naviContent), R.id.etContent, "希望增加夜间模式");
        assertEquals("感谢您的反馈", toastAfter(idea.findViewById(R.id.tvSubmit)));
        assertTrue(idea.isFinishing());
        // The submitted text reaches the backend unchanged.
        assertEquals("希望增加夜间模式", backend.submissions().get(0).get("content").getAsString());
    }

    @Test
    public void clearCacheEmptiesIt() throws Exception {
        File cached = new File(app().getCacheDir(), "picture.tmp");
        Files.write(cached.toPath(), new byte[2048]);
        NaviActivity set = set();
        TextView size = set.findViewById(R.id.tvCacheData);
        // 2048 bytes / 1024 = 2.0, shown with one decimal as "2.0KB".
        assertEquals("2.0KB", size.getText().toString());
        click(set.findViewById(R.id.llClear));
        answer(true);
        // The size label is recomputed after the confirm, and DataCleanManager agrees that nothing
        // is left.
        assertEquals("0.0KB", size.getText().toString());
        assertFalse(cached.exists());
        assertEquals("0.0KB", DataCleanManager.getTotalCacheSize(app()));
    }

    @Test
    public void updateSaysLatestOrDownloadsTheNewerPackage() throws Exception {
        NaviActivity set = set();
        // The backend has no newer version yet, so the check only shows a toast.
        assertEquals("当前已是最新版本", toastAfter(set.findViewById(R.id.llUpdate)));

        backend.publishVersion("2", "修复已知问题");
        // Android runs the updater's download service when the app binds it.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        // Robolectric doesn't start a bound service on its own, so the service's binder is
        // registered for this component by hand.
        shadowOf((android.app.Application) app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), DownloadService.class), service.onBind(new Intent(app(), DownloadService.class)));
        click(set.findViewById(R.id.llUpdate));
        assertTrue(waitUntil(() -> shadowOf((android.app.Application) app()).getLatestPopupWindow() != null, 5000));
        PopupWindow popup = shadowOf((android.app.Application) app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Accepting in the popup starts the download, and its progress dialog closes when the
        // download ends.
        click(popup.getContentView().findViewById(R.id.tv_agree));
        assertTrue(waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog, 5000));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(waitUntil(() -> !progress.isShowing(), 10000));
        File apk = new File(app().getExternalFilesDir(null), "apk/tcmj-2.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            // The file is a real zip, saved under the name built from version "2", and its
            // version.txt entry is 1 byte long.
            assertEquals(1, zip.getEntry("version.txt").getSize());
        }
    }

    @Test
    public void logOutAsksFirstThenEndsTheSession() throws Exception {
        String uid = loggedIn();
        post("user/login", "phone", PHONE, "password", com.dorrivik.tcmj.utils.Md5.encode(PASSWORD));
        NaviActivity set = set();
        click(set.findViewById(R.id.tvLogout));
        // Cancelling starts no screen within 1000 ms and keeps both the backend session and the
        // stored uid.
        answer(false);
        assertNull(waitForStart(set, 1000));
        assertTrue(backend.signedIn(uid));
        assertEquals(uid, SharePrefUtil.getString(app(), "uid", ""));

        click(set.findViewById(R.id.tvLogout));
        answer(true);
        // Confirming opens LoginFra, closes settings, ends the session on the backend and sets the
        // stored uid and the alias to "".
        assertTrue(fragment(open(waitForStart(set, 5000))) instanceof LoginFra);
        assertTrue(set.isFinishing());
        assertFalse(backend.signedIn(uid));
        assertEquals("", SharePrefUtil.getString(app(), "uid", null));
        assertEquals("", app().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getString("alias", null));
    }

    @Test
    public void aLogOutAnsweredAfterTheScreenIsLeftStillEndsTheSession() throws Exception {
        loggedIn();
        ActivityController<NaviActivity> c = controller(SetFra.class, null);
        // The logout call is held until the screen is destroyed. The stored uid must still be
        // cleared once the late answer is delivered.
        backend.hold("user/logout");
        click(c.get().findViewById(R.id.tvLogout));
        answer(true);
        c.pause().stop().destroy();
        backend.release();
        settle();
        assertEquals("", SharePrefUtil.getString(app(), "uid", null));
    }
}
