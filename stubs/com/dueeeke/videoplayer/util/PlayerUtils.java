// Stand-in for DKPlayer's PlayerUtils (com.dueeeke.videoplayer.util), which no registry here serves:
// a small working replacement with only the member the app calls: the running Application.
package com.dueeeke.videoplayer.util;

import android.app.ActivityThread;
import android.app.Application;

public class PlayerUtils {
    public static Application getApplication() {
        return ActivityThread.currentApplication();
    }
}
