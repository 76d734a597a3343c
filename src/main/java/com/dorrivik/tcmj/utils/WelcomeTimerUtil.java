/*
 * Counts the splash label down over two seconds, changing only its text.
 */
package com.dorrivik.tcmj.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The splash countdown shown on the "enter" label while the entry timer runs.
 */
public class WelcomeTimerUtil {
    private static final long SECONDS = 2;
    private final TextView textView;

    public WelcomeTimerUtil(TextView textView) {
        this.textView = textView;
    }

    public void timers() {
        new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so the ticks near 2000 and 1000 ms show 2s and 1s, and
                // onFinish() then leaves 跳过.
                textView.setText("跳过 " + (millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText("跳过");
            }
        }.start();
    }
}
