/*
 * Runs as a Robolectric test. It starts the backend, sets the backend's address as a system
 * property, and resolves and builds the launcher activity. Then, for ten rounds, it advances the
 * main looper and real time, taps the agree button on a showing dialog, and builds any activity
 * the top one started. show() prints each screen's visible texts and writes a PNG, and shots
 * numbers these outputs across the run.
 */
package com.dorrivik.tcmj.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

import standin.backend.StandInBackend;

/**
 * The host's part of the start: launches the manifest's launcher activity as Android would,
 * starts every activity the app asks for, lets time run, and shows what the screen holds
 * (its texts, the activity on top, and a picture in target/screen-N.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartRun {
    /**
     * Incremented on every show() call, even when no picture is written, so file numbers can skip.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        StandInBackend backend = StandInBackend.start();
        System.setProperty("tcmj.api", backend.baseUrl());
        System.out.println("stand-in backend at " + backend.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first activity the package declares for MAIN/LAUNCHER; get(0) throws
        // IndexOutOfBoundsException if none resolves.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity top = launch(launcher);
        // Each round moves the looper clock 1 s, sleeps 1 s of real time so background work can
        // finish, then runs the tasks that work posted.
        for (int second = 0; second < 10; second++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                show(top.getClass().getSimpleName() + " with a dialog", dialog.getWindow().getDecorView());
                View agree = dialog.findViewById(com.dorrivik.tcmj.R.id.tvAgree);
                // A showing dialog without tvAgree ends the rounds early; the final show() then
                // pictures the top activity.
                if (agree == null) {
                    break;
                }
                System.out.println("(the user taps 同意)");
                agree.performClick();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next != null) {
                // A started activity is built and becomes top; the previous one is left as it is.
                top = launch(next);
            }
        }
        show(top.getClass().getSimpleName(), top.getWindow().getDecorView());
    }

    private Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        show(cls.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void show(String what, View root) throws Exception {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // The qualifiers give a 360x640 dp screen at xxhdpi (density 3), so a full-screen root
        // draws as 1080x1920 px.
        String file = "target/screen-" + (++shots) + ".png";
        System.out.println("== on top: " + what + " | texts:" + texts + " | picture: " + file);
        // A root that has not been laid out has zero size, so only its texts are printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // FileOutputStream needs the target directory to exist. PNG is lossless, so the
            // quality value of 100 is ignored.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // INVISIBLE and GONE views are both skipped, together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
