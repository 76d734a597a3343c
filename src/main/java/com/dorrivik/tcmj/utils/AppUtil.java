package com.dorrivik.tcmj.utils;

import android.content.Context;

/**
 * Screen-size helpers.
 */
public class AppUtil {

    /** dp to pixels on this device's screen. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
