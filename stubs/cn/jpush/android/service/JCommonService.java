/*
 * Stand-in for the JPush push SDK's service base class (cn.jiguang.sdk:jpush): the app's
 * PushService extends it. Without the push servers it only runs as a plain bound-less service.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
