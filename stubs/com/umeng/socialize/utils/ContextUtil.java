// Stand-in for the Umeng share SDK's ContextUtil (com.umeng.socialize.utils), which no registry here
// serves: a small working replacement with only the member the app calls: the running app's package.
package com.umeng.socialize.utils;

import android.app.ActivityThread;

public class ContextUtil {
    public static String getPackageName() {
        return ActivityThread.currentApplication().getPackageName();
    }
}
