/*
 * Short toasts shown with the context from GlobalBeans, so callers need no Context of their own.
 */
package com.dorrivik.tcmj.utils;

import android.widget.Toast;

import com.dorrivik.tcmj.GlobalBeans;

public class ToastUtil {
    public static void show(String text) {
        Toast.makeText(GlobalBeans.getSelf().getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
