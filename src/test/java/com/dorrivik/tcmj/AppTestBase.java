package com.dorrivik.tcmj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import standin.backend.StandInBackend;

/**
 * Shared by the tests: the stand-in backend (one per class loader, Url.IP pointed at it before
 * the app's Url class loads), opening screens as the program does, and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /** The data file's account. */
    protected static final String PHONE = "13800000000";
    protected static final String PASSWORD = "abc12345";
    protected static StandInBackend backend;

    @Before
    public void backendAndCleanState() {
        if (backend == null) {
            backend = StandInBackend.start();
            System.setProperty("tcmj.api", backend.baseUrl());
        }
        backend.reset();
        MainActivity.tabIdx = 0;
    }

    /** The answers that a test's screens still wait for come within that test, not in the next one. */
    @After
    public void answersCome() throws Exception {
        settle();
    }

    /** Logged in as the data file's account, as LoginFra leaves it; gives the uid. */
    protected static String loggedIn() {
        String uid = backend.account(PHONE).get("uid").getAsString();
        SharePrefUtil.saveString(app(), "uid", uid);
        SharePrefUtil.saveString(app(), "phone", PHONE);
        return uid;
    }

    /**
     * Polls (real time) until the condition holds, running the main looper meanwhile; on a loaded
     * machine it waits at least 20 s (a condition that holds ends the wait at once).
     */
    protected static boolean waitUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + Math.max(millis, 20000);
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        idle();
        return condition.getAsBoolean();
    }

    /** Posts to the stand-in backend what an earlier screen sends (key/value pairs as JSON); gives the answer's data. */
    protected static com.google.gson.JsonObject post(String path, String... kv) throws java.io.IOException {
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        for (int i = 0; i < kv.length; i += 2) body.addProperty(kv[i], kv[i + 1]);
        okhttp3.Request r = new okhttp3.Request.Builder().url(backend.baseUrl() + path)
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body.toString())).build();
        try (okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(r).execute()) {
            return com.google.gson.JsonParser.parseString(answer.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's clock move on. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits (real time, for other threads) until the activity has started another one. */
    protected static Intent waitForStart(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens the screen the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        idle();
        return controller.get();
    }

    /** The screen ActivitySwitcher.startFragment opens from the main screen, as the program opens it. */
    protected static NaviActivity openFragment(Class<? extends Fragment> cls, Bundle bundle) throws Exception {
        return controller(cls, bundle).get();
    }

    /** As openFragment, with the controller, so that the user can leave the screen and come back (pause, resume). */
    protected static ActivityController<NaviActivity> controller(Class<? extends Fragment> cls, Bundle bundle) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivitySwitcher.startFragment(main, cls, bundle);
        ActivityController<NaviActivity> c = Robolectric.buildActivity(NaviActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return c;
    }

    /** Opens the screen with the answers to the paths held back, leaves it, then lets them come and runs their callbacks. */
    protected static void leaveBeforeAnswer(Class<? extends Fragment> cls, Bundle bundle, String... paths) throws Exception {
        backend.hold(paths);
        controller(cls, bundle).pause().stop().destroy();
        backend.release();
        settle();
    }

    /** The fragment a NaviActivity shows. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F fragment(NaviActivity activity) {
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.naviContent);
    }

    /** The screen the activity opened next (within 5 s), opened as Android would. */
    protected static <T extends Activity> T nextScreen(Activity activity) throws Exception {
        return open(waitForStart(activity, 5000));
    }

    /** Row {@code position} of a list as its adapter makes and binds it (taps on it reach the screen). */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = list.getAdapter();
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** MainActivity showing the tab of that label, as when the user taps it; gives the tab's fragment. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F mainTab(String label) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mTabHost.setCurrentTabByTag(label);
        idle();
        return (F) main.getSupportFragmentManager().findFragmentByTag(label);
    }

    /** Checks that the activity has opened the screen cls through ActivitySwitcher.startFragment; gives the Intent. */
    protected static Intent startedScreen(Activity from, Class<? extends Fragment> cls) throws InterruptedException {
        Intent next = waitForStart(from, 5000);
        org.junit.Assert.assertNotNull("no screen opened, expected " + cls.getSimpleName(), next);
        org.junit.Assert.assertEquals(cls.getName(), next.getStringExtra("navi_fragment"));
        return next;
    }

    /** The bundle a screen opened by ActivitySwitcher.startFragment gets. */
    protected static Bundle argsOf(Intent intent) {
        return intent.getBundleExtra("navi_args");
    }

    /** Waits until every request of the app has been answered and its callback has run. */
    protected static void settle() throws Exception {
        java.lang.reflect.Field f = com.dorrivik.tcmj.http.OkHttpHelper.class.getDeclaredField("client");
        f.setAccessible(true);
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) f.get(com.dorrivik.tcmj.http.OkHttpHelper.getInstance())).dispatcher();
        do {
            waitUntil(() -> d.runningCallsCount() == 0, 5000);
            idle();
        } while (d.runningCallsCount() > 0);
    }

    /** The text of the TextView id in root: an Activity, a Fragment's view or a View. */
    protected static String text(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id)
                : root instanceof Fragment ? ((Fragment) root).getView().findViewById(id) : ((View) root).findViewById(id);
        return ((android.widget.TextView) v).getText().toString();
    }

    /** Waits until the TextView id in root shows the text. */
    protected static boolean shows(Object root, int id, String text) throws InterruptedException {
        return waitUntil(() -> text.equals(text(root, id)), 5000);
    }

    /** Waits until the latest toast says the text. */
    protected static boolean toast(String text) throws InterruptedException {
        return waitUntil(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000);
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
