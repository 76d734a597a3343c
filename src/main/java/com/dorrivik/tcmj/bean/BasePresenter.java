/*
 * Generic presenter base that stores a model, view and Context for subclasses; each stays null
 * until its setter runs.
 */
package com.dorrivik.tcmj.bean;

import android.content.Context;

import com.dorrivik.tcmj.utils.IPresenter;

/**
 *  基类 BasePresenter<>
 */

public abstract class BasePresenter<M,V> implements IPresenter {

    private static final String TAG = "BasePresenter";
    public M mModel;
    public V mView;
    public Context mContext;

    /**
     * Assigns both in one call, without null checks.
     */
    public void setMV(M model,V view) {
        this.mModel = model;
        this.mView = view;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

}
