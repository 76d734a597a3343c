package com.dorrivik.tcmj.ui.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorrivik.tcmj.http.OkHttpHelper;
import com.dorrivik.tcmj.ui.activity.NaviActivity;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.zhy.m.permission.MPermissions;

/**
 * Base of the screens shown in NaviActivity (and of the pages inside them).
 */
public class TitleFragment extends Fragment {
    protected View rootView;
    protected Context mContext;
    protected NaviActivity act;
    protected OkHttpHelper mOkHttpHelper = OkHttpHelper.getInstance();
    /** The logged-in user ("uid"), empty when logged out. */
    protected String userId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof NaviActivity) {
            act = (NaviActivity) context;
        }
        userId = SharePrefUtil.getString(context, "uid", "");
    }

    /** A login made from this screen's login prompt counts once the screen is back. */
    @Override
    public void onResume() {
        super.onResume();
        userId = SharePrefUtil.getString(getContext(), "uid", "");
    }

    /** The text of the title bar. */
    public String getTitleName() {
        return "";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
