/*
 * Requests Android runtime permissions for one activity and routes the result either to a callback
 * or to a dialog that leads to the app's system settings page. requestPermissions filters the
 * given list (or a default storage and calendar list) down to those not yet granted and asks for
 * them under a fixed request code; the activity must pass its permission result to handle, which
 * relies on the list saved by that request. A separate description dialog can be shown before
 * asking, and at most one such dialog is tracked at a time.
 */
package com.dorrivik.tcmj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RuntimePermissionsManager {

    private static final String[] requestedPermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };
    /**
     * Set by requestPermissions and read by handle, so handle assumes a request has been made
     * first.
     */
    private String[] noGrantedPermissions;

    private String title;
    private PermissionDescDialog permissionDescDialog;
    private String rejectDesc;

    private Activity activity;
    /**
     * Fixed code; handle ignores results carrying any other code.
     */
    private int requestCode = 8888;
    private RequestCallback requestCallback;

    public RuntimePermissionsManager(Activity activity) {
        this.activity = activity;
    }

    /***
     * 检测权限
     * @param permission
     */
    public boolean checkPermission(String permission) {
        // A null permission counts as not granted rather than being passed to the system check.
        return permission != null && ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }


    public boolean checkRationalePermission(String permission) {
        // Inverted: true means the system reports that no rationale should be shown.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
    /***
     *   请求权限
     */
    public void requestPermissions(String title, String rejectDesc, String[] sysPermissionsToCheck) {
        this.title = title;
        this.rejectDesc = rejectDesc;
        // A null array falls back to the default list; an empty array requests nothing.
        String[] permissionsToCheck = sysPermissionsToCheck != null ? sysPermissionsToCheck : requestedPermissions;
        List<String> notGrantedList = new ArrayList<>();
        for (String permission : permissionsToCheck) {
            if (!checkPermission(permission)) {
                notGrantedList.add(permission);
            }
        }
        int size = notGrantedList.size();
        // If everything is already granted no request is made and no callback ever fires.
        if (size == 0) {
            return;
        }
        noGrantedPermissions = notGrantedList.toArray(new String[notGrantedList.size()]);
        ActivityCompat.requestPermissions(activity,
                noGrantedPermissions,
                requestCode);
    }

    /***
     *
     *  请求权限返回处理
     * @param requestCode
     * @param grantResults
     * @param requestCallback
     */
    public void handle(int requestCode, int[] grantResults, RequestCallback requestCallback) {
        // With a null callback even the settings dialog is not shown.
        if (requestCallback == null) return;

        if (requestCode == this.requestCode) {
            if (grantResults.length > 0) {
                // Only the first result and the first requested permission decide the outcome;
                // e.g. for two permissions where the first is granted and the second denied,
                // requestSuccess is still called.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestCallback.requestSuccess();
                } else {
                    // A denial with rationale still shown yields requestFailed; without it, the
                    // user is sent toward the settings dialog instead, since asking again would
                    // not show a prompt.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, noGrantedPermissions[0])) {
                        requestCallback.requestFailed();
                    } else {
                        showDialog(rejectDesc);
                    }
                }
            }
        }
    }

    /***
     *   显示 权限弹框
     * @param rejectDesc
     */
    public void showDialog(String rejectDesc) {
        new PermissionDescDialog(activity, new PermissionDescDialog.IPermission() {
            @Override
            public void OnConfirm() {
                Intent localIntent = new Intent();
                // Opens the system details page for this app, built from its package name, where
                // permissions can be switched on.
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(localIntent);
            }

            @Override
            public void OnCancel() {

            }
        }).setTitle("权限未开启").setBody(rejectDesc).setLeft("去设置").setRight("取消").show();
    }

    /***
     *  显示申请权限描述
     * @param title  弹框标题
     * @param body    描述
     * @param listener
     */
    public void showDescDialog(String title, String body, PermissionDescDialog.IPermission listener) {
        // Dismisses any previous description dialog so only the latest one stays on screen and
        // referenced.
        closeDescDialog();
        permissionDescDialog = new PermissionDescDialog(activity, listener).setTitle(title).setBody(body);
        permissionDescDialog.show();
    }

    private void closeDescDialog() {
        if (permissionDescDialog != null) {
            permissionDescDialog.dismiss();
            permissionDescDialog = null;
        }
    }


    public interface RequestCallback {
        void requestSuccess();

        void requestFailed();
    }
}
