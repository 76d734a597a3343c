package com.dorrivik.tcmj.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version code (compared with the newest version the server offers).
 */
public class APKVersionCodeUtils {

    public static int getVersionCode(Context mContext) {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
