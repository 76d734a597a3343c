/*
 * Stand-in for the MPermissions library (com.zhy:mpermission), which no registry here serves.
 * It asks the system for the permissions of an activity or a fragment and hands the result to
 * the committed "<Class>$$PermissionProxy" of the object that asked.
 */
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    /** Asks for what is not granted yet; when all are granted already, grants at once. */
    public static void requestPermissions(Object object, int requestCode, String... permissions) {
        Activity activity = object instanceof Fragment ? ((Fragment) object).requireActivity() : (Activity) object;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            PermissionProxy<Object> proxy = findProxy(object);
            if (proxy != null) {
                proxy.grant(object, requestCode);
            }
        } else {
            // The answer reaches the activity, which hands it to its fragment.
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(Object object, int requestCode, String[] permissions, int[] grantResults) {
        PermissionProxy<Object> proxy = findProxy(object);
        if (proxy == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            proxy.grant(object, requestCode);
        } else {
            proxy.denied(object, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Object> findProxy(Object object) {
        try {
            Class<?> cls = Class.forName(object.getClass().getName() + "$$PermissionProxy", true,
                    object.getClass().getClassLoader());
            return (PermissionProxy<Object>) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
