package com.dorrivik.tcmj.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The SMS code countdown on a "get code" label: it cannot be tapped again until the time is up.
 */
public class TimerUtil {
    private static final long SECONDS = 60;
    private final TextView textView;

    public TimerUtil(TextView textView) {
        this.textView = textView;
    }

    public void timers() {
        textView.setEnabled(false);
        new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s后重发");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("重新获取");
            }
        }.start();
    }
}
