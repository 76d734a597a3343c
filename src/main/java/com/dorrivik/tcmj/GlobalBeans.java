package com.dorrivik.tcmj;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Process-wide objects of the UI: the application context (for ToastUtil and SharePrefUtil)
 * and a Handler on the main looper.
 */
public class GlobalBeans {
    private static GlobalBeans self;
    private final Context appContext;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private GlobalBeans(Context appContext) {
        this.appContext = appContext;
    }

    public static void initForMainUI(Application application) {
        if (self == null || self.appContext != application.getApplicationContext()) {
            self = new GlobalBeans(application.getApplicationContext());
        }
    }

    public static GlobalBeans getSelf() {
        return self;
    }

    public Context getContext() {
        return appContext;
    }

    public Handler getHandler() {
        return handler;
    }

    /** The app is leaving: nothing posted before may run any more. */
    public void onTerminate() {
        handler.removeCallbacksAndMessages(null);
    }
}
