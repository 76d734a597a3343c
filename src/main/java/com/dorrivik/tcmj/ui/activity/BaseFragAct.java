package com.dorrivik.tcmj.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorrivik.tcmj.GlobalBeans;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's activities.
 */
public class BaseFragAct extends FragmentActivity {
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any screen may be the first one of the process (Android restores the last one).
        GlobalBeans.initForMainUI(getApplication());
    }
}
