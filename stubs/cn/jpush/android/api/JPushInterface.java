/*
 * Stand-in for the JPush push SDK (cn.jiguang.sdk:jpush), which no registry here serves and
 * whose push servers cannot be had. It keeps the alias the app sets, so that the device is
 * known by its user; no push messages come.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";

    public static void setAlias(Context context, int sequence, String alias) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString("alias", alias).apply();
    }
}
