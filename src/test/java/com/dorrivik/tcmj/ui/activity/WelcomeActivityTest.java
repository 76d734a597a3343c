/*
 * Launches the welcome activity and checks the agreement dialog, which shows until the "isAgree"
 * preference is saved, along with its links and its decline. It also checks the timed or tapped
 * move to MainActivity and the double back press that leaves. That preference, kept through
 * SharePrefUtil, is the state shared between launches. idleFor advances the main looper's clock,
 * so the countdown runs without real waiting.
 */
package com.dorrivik.tcmj.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrivik.tcmj.AppTestBase;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WelcomeActivityTest extends AppTestBase {

    /**
     * setup() takes the activity through create, start and resume; idle then runs what those
     * posted, such as showing the dialog.
     */
    private WelcomeActivity launch() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void firstLaunchAgreeOpensMainOnceAndLaterLaunchAsksNoMore() throws Exception {
        WelcomeActivity activity = launch();
        assertTrue(activity.agreementDialog.isShowing());
        click(activity.agreementDialog.findViewById(R.id.tvAgree));
        // Agreeing stores isAgree true, which is why the second launch at the end shows no dialog.
        assertTrue(SharePrefUtil.getBoolean(activity, "isAgree", false));
        // 3000 ms of looper time lets the countdown end: MainActivity starts once, the activity
        // finishes, and a further 1500 ms wait finds no second start.
        idleFor(3000);
        Intent next = waitForStart(activity, 3000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(waitForStart(activity, 1500));

        WelcomeActivity later = launch();
        assertFalse(later.agreementDialog.isShowing());
    }

    @Test
    public void agreementLinksOpenThePagesAndDeclineClosesTheApp() {
        WelcomeActivity activity = launch();
        click(activity.agreementDialog.findViewById(R.id.tvYsxy));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NaviActivity.class.getName(), page.getComponent().getClassName());
        // The privacy link opens NaviActivity with Url.YSXY as "url" in the "navi_args" bundle.
        assertEquals(Url.YSXY, page.getBundleExtra("navi_args").getString("url"));
        click(activity.agreementDialog.findViewById(R.id.tvDisagree));
        // Declining finishes the activity, and after 5000 ms of looper time nothing has been
        // started, so the countdown opens no main screen after a decline.
        assertTrue(activity.isFinishing());
        idleFor(5000);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void agreedLaunchOpensMainByItselfOrAtOnceOnTap() throws Exception {
        // With isAgree saved beforehand no dialog blocks the way, and the countdown alone reaches
        // MainActivity.
        SharePrefUtil.saveBoolean(app(), "isAgree", true);
        WelcomeActivity waiting = launch();
        idleFor(3000);
        assertEquals(MainActivity.class.getName(), waitForStart(waiting, 3000).getComponent().getClassName());

        WelcomeActivity tapping = launch();
        // Tapping tvJinru starts MainActivity at once, before the countdown ends.
        click(tapping.findViewById(R.id.tvJinru));
        assertEquals(MainActivity.class.getName(), shadowOf(tapping).getNextStartedActivity().getComponent().getClassName());
        // the pending countdown opens no second main screen
        idleFor(3000);
        assertNull(waitForStart(tapping, 1500));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        SharePrefUtil.saveBoolean(app(), "isAgree", true);
        WelcomeActivity activity = launch();
        idleFor(2100);
        activity.onBackPressed();
        // The first press only shows the press-again toast.
        assertEquals(activity.getString(R.string.press_again_to_leave), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // This press comes 2100 ms after the first, outside the two-second window, so it counts as
        // a first press again; the third comes 1000 ms later, inside the window, and finishes.
        idleFor(2100);
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idleFor(1000);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
