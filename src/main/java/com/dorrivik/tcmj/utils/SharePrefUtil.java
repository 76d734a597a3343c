package com.dorrivik.tcmj.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivik.tcmj.GlobalBeans;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's state on the device, in one SharedPreferences file.
 */
public class SharePrefUtil {
    private static final String NAME = "tcmj";
    /** Separates the entries of a saved list. */
    private static final String SEP = "\u0001";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void addSessionMap(String key, List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            if (sb.length() > 0) {
                sb.append(SEP);
            }
            sb.append(s);
        }
        saveString(GlobalBeans.getSelf().getContext(), key, sb.toString());
    }

    public static List<String> getDataList(String key) {
        String saved = getString(GlobalBeans.getSelf().getContext(), key, "");
        List<String> list = new ArrayList<>();
        if (!saved.isEmpty()) {
            list.addAll(Arrays.asList(saved.split(SEP)));
        }
        return list;
    }
}
