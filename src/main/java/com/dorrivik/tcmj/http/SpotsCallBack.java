/*
 * Implements the before, response and failure hooks of BaseCallback to show a progress dialog
 * while a request runs and to close it when the request ends. onSuccess and onError are left to
 * subclasses.
 */
package com.dorrivik.tcmj.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import okhttp3.Request;
import okhttp3.Response;

/**
 * A callback that shows a progress dialog while the request runs.
 */
public abstract class SpotsCallBack<T> extends BaseCallback<T> {
    private final Context mContext;
    private ProgressDialog dialog;

    public SpotsCallBack(Context context) {
        mContext = context;
    }

    @Override
    public void onBeforeRequest(Request request) {
        // Nothing is shown for a non-Activity context or an Activity that is finishing, so dialog
        // may stay null.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage("加载中...");
            dialog.show();
        }
    }

    /**
     * The null and isShowing checks let both the answer path and the no-answer path call this
     * without harm.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResponse(Response response) {
        dismiss();
    }

    @Override
    public void onFailure(Request request, Exception e) {
        dismiss();
    }
}
