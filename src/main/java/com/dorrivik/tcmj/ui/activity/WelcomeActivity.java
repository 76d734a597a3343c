/*
 * Runs the splash screen. On first run it shows AgreementDialog; otherwise it asks for one
 * location fix and, after 3000 ms, starts a one-second Timer whose timerTask opens MainActivity on
 * its second tick and then finishes. Agreeing in the dialog takes the same delayed path and stores
 * isAgree, while declining exits. Tapping tvJinru skips the wait and enters at once, and the later
 * countdown then finds the activity finishing and does nothing. A successful fix is saved to
 * preferences and AppConsts.city, and a second back press or onExit cancels the countdown and
 * calls onTerminate on GlobalBeans.
 */
package com.dorrivik.tcmj.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.GlobalBeans;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.utils.WelcomeTimerUtil;
import com.dorrivik.tcmj.view.AgreementDialog;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

public class WelcomeActivity extends BaseFragAct {

    private final static int SECOND = 1000;
    /**
     * Ticks left before entry; with 1 the first tick only counts down and the second tick enters.
     */
    private int downCount = 1;
    AgreementDialog agreementDialog;

    private GlobalBeans beans;
    private Handler uiHandler;
    /**
     * Read once in onCreate from the "isAgree" preference; the dialog's right click saves the
     * preference but leaves this field unchanged.
     */
    private boolean isAgree = false;
    private TextView tvJinru;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        context = WelcomeActivity.this;
        // GlobalBeans is set up first because beans and uiHandler below come from it.
        GlobalBeans.initForMainUI(getApplication());
        beans = GlobalBeans.getSelf();
        uiHandler = beans.getHandler();
        tvJinru = findViewById(R.id.tvJinru);

        tvJinru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving agreement here means the next launch skips the dialog; finish() makes
                // isFinishing() true, so enterApp's posted work returns early.
                SharePrefUtil.saveBoolean(context, "isAgree", true);
                SharePrefUtil.saveString(WelcomeActivity.this, "isguide", "1");
                ActivitySwitcher.start(WelcomeActivity.this, MainActivity.class);
                finish();
            }
        });


        isAgree = SharePrefUtil.getBoolean(context, "isAgree", false);
        agreementDialog = new AgreementDialog(context, new AgreementDialog.onRightClickListener() {
            @Override
            public void onRightClickListener() {
                // The 3000 ms delay keeps the splash on screen before the countdown begins;
                // counting the timer's two ticks, entry comes about 4 s after the tap.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WelcomeTimerUtil mTimerUtil = new WelcomeTimerUtil(tvJinru);
                        mTimerUtil.timers();
                        timer = new Timer();
                        timer.scheduleAtFixedRate(timerTask, 0, SECOND);
                    }
                }, 3000);
                // Stored so the next onCreate reads true and takes the else branch without the
                // dialog.
                SharePrefUtil.saveBoolean(context, "isAgree", true);
                startLocation();
            }

            @Override
            public void onLeftClickListener() {
                // Declining the agreement closes the app rather than continuing.
                onExit();
            }
        });

        // The location request waits for agreement: it only starts in the else branch or from the
        // dialog's right click.
        if (isAgree == false) {
            agreementDialog.show();
        } else {
            startLocation();
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WelcomeTimerUtil mTimerUtil = new WelcomeTimerUtil(tvJinru);
                    mTimerUtil.timers();
                    timer = new Timer();
                    timer.scheduleAtFixedRate(timerTask, 0, SECOND);
                }
            }, 3000);
        }

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();

        // Seeds the city from the last saved fix, or "" if none; a new successful fix overwrites
        // it.
        AppConsts.city = SharePrefUtil.getString(context, "city", "");

        String userId = SharePrefUtil.getString(context, "uid", "");
        StringUtil.isEmpty(userId);

    }
    /**
     * Posts the saved uid as "sid" to Url.info and, on success, copies the returned icon and name
     * into AppConsts; the other callbacks do nothing.
     */
    private void getUserInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", SharePrefUtil.getString(this, "uid", ""));
        OkHttpHelper.getInstance().post_json(this, Url.info, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean resultBean) {

                AppConsts.userIcon = resultBean.data.icon.toString();
                AppConsts.userName = resultBean.data.name;
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });

    }

    /**
     * Acts only on a fix with error code 0; coordinates are stored as strings by concatenation, so
     * a latitude of 39.9 is saved as "39.9".
     */
    AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    Log.e("onLocationChanged", aMapLocation.getCity());
                    AppConsts.city = aMapLocation.getCity();
                    SharePrefUtil.saveString(context, "lat", aMapLocation.getLatitude() + "");
                    SharePrefUtil.saveString(context, "lng", aMapLocation.getLongitude() + "");
                    SharePrefUtil.saveString(context, "city", aMapLocation.getCity());
                    SharePrefUtil.saveString(context, "address", aMapLocation.getAddress());
                }
            }
        }
    };


    //声明mlocationClient对象
    AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    AMapLocationClientOption mLocationOption = null;

    /** Asks for one location fix; without one the start goes on with the saved or default position. */
    private void startLocation() {
        try {
            // Privacy consent is reported before the client is built; any exception from these
            // calls is caught and logged, so start-up continues without a fix.
            AMapLocationClient.updatePrivacyShow(context, true, true);
            AMapLocationClient.updatePrivacyAgree(context, true);
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            // One fix only; the client stops after delivering it.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(mLocationListener);
            mLocationClient.startLocation();
        } catch (Exception e) {
            Log.e("startLocation", String.valueOf(e));
        }
    }

    /**
     * Reached through MPermissions for code 1003; shows the dialog if the stored agreement was
     * false at start-up, otherwise begins the same delayed countdown.
     */
    @PermissionGrant(1003)
    public void pmsLocationSuccess() {
        if (!isAgree) {
            agreementDialog.show();
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WelcomeTimerUtil mTimerUtil = new WelcomeTimerUtil(tvJinru);
                    mTimerUtil.timers();
                    new Timer().scheduleAtFixedRate(timerTask, 0, SECOND);
                }
            }, 3000);
        }
    }


    /**
     * Same behaviour as a grant: a denial changes nothing about entry, only the dialog or the
     * delayed countdown follows.
     */
    @PermissionDenied(1003)
    public void pmsLocationError() {
        if (!isAgree) {
            agreementDialog.show();
        } else {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    WelcomeTimerUtil mTimerUtil = new WelcomeTimerUtil(tvJinru);
                    mTimerUtil.timers();
                    new Timer().scheduleAtFixedRate(timerTask, 0, SECOND);
                }
            }, 3000);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // MPermissions dispatches the result to the proxy, which calls pmsLocationSuccess or
        // pmsLocationError for code 1003.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** The countdown's thread, once started; onDestroy ends it. */
    private Timer timer;

    /**
     * Runs on the Timer's own thread every SECOND ms from the first run.
     */
    private final TimerTask timerTask = new TimerTask() {

        @Override
        public void run() {
            // Trace with downCount 1: at 0 ms it becomes 0; at 1000 ms the else branch enters the
            // app.
            if (downCount > 0) {
                downCount--;
            } else {
                enterApp();
                // Stops this task so enterApp is posted only once.
                cancel();
            }
        }
    };

    private void enterApp() {

        // Posted to uiHandler so starting an activity and finishing happen off the Timer thread.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    // Already entered by a tap on tvJinru.
                    return;
                }
                // Every branch saves isguide as "1" and starts MainActivity, whether or not
                // isguide or uid was set.
                if (!StringUtil.isEmpty(SharePrefUtil.getString(context, "isguide", ""))) {
                    SharePrefUtil.saveString(WelcomeActivity.this, "isguide", "1");
                    String userId = SharePrefUtil.getString(context, "uid", "");
                    if (!StringUtil.isEmpty(userId)) {
                        ActivitySwitcher.start(WelcomeActivity.this, MainActivity.class);
                    } else {
                        ActivitySwitcher.start(WelcomeActivity.this, MainActivity.class);
                    }
                } else {
                    SharePrefUtil.saveString(WelcomeActivity.this, "isguide", "1");
                    ActivitySwitcher.start(WelcomeActivity.this, MainActivity.class);
                }
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null if the countdown never started, for example while the dialog is still
        // open.
        if (timer != null) {
            timer.cancel();
        }
        if (mLocationClient != null) {
            // Releases the location client when the screen goes away, whether or not a fix
            // arrived.
            mLocationClient.onDestroy();
        }
    }

    // a second back press within two seconds exits
    private long backPressTime = 0;

    @Override
    public void onBackPressed() {
        // Example: the first press at 10000 ms with backPressTime 0 gives a gap of 10000 > 2000,
        // so it toasts and records the time; a press at 11500 ms gives a gap of 1500 and exits.
        long current = SystemClock.uptimeMillis();
        if (current - backPressTime > 2000) {
            backPressTime = current;
            ToastUtil.show(getString(R.string.press_again_to_leave));
        } else {
            onExit();
        }
    }

    private void onExit() {
        // Cancelling timerTask keeps a pending tick from opening MainActivity after the exit.
        timerTask.cancel();
        finish();

        if (beans != null) {
            // beans may be null if onExit runs before onCreate has assigned it.
            beans.onTerminate();
        }

    }

}
