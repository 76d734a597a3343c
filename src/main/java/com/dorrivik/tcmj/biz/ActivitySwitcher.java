/*
 * Static helpers that start screens. Activities are started directly. Fragments are started by
 * wrapping the fragment class and its arguments in a NaviActivity intent, optionally for a result.
 * The class keeps no state.
 */
package com.dorrivik.tcmj.biz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorrivik.tcmj.ui.activity.NaviActivity;

/**
 * Opens the app's screens: activities, and fragments inside NaviActivity.
 */
public class ActivitySwitcher {

    public static void start(Context context, Class<? extends Activity> cls) {
        context.startActivity(new Intent(context, cls));
    }

    public static void startFragment(Context context, Class<? extends Fragment> cls) {
        // Passes null arguments, which NaviActivity.intent replaces with an empty Bundle.
        startFragment(context, cls, null);
    }

    public static void startFragment(Context context, Class<? extends Fragment> cls, Bundle bundle) {
        context.startActivity(NaviActivity.intent(context, cls, bundle));
    }

    public static void startFrgForResult(Activity activity, Class<? extends Fragment> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(NaviActivity.intent(activity, cls, bundle), requestCode);
    }

    public static void finish(Activity activity) {
        activity.finish();
    }
}
