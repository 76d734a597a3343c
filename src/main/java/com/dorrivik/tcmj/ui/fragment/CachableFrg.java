package com.dorrivik.tcmj.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.utils.SharePrefUtil;

import butterknife.ButterKnife;

/**
 * A tab of MainActivity: its view is made once and kept while the user switches tabs.
 */
public abstract class CachableFrg extends Fragment {
    protected OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    /** The logged-in user ("uid"), read again each time the tab shows. */
    protected String userId;
    private View rootView;

    protected abstract int rootLayout();

    protected abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        userId = SharePrefUtil.getString(getContext(), "uid", "");
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // A login may have happened while the tab was cached.
        userId = SharePrefUtil.getString(getContext(), "uid", "");
        super.onResume();
    }
}
