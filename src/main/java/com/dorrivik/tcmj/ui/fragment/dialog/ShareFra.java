/*
 * A bottom-sheet dialog with three share rows and a cancel row. Any tap dismisses the sheet. A
 * share row first builds a web link card whose title is SHAREDES, thumbnail FENGMIAN, description
 * miaoshu and link SHAREURL, then hands it to Umeng's ShareAction for the chosen platform.
 */
package com.dorrivik.tcmj.ui.fragment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The share sheet: shares what AppConsts holds (SHAREDES, FENGMIAN, miaoshu, SHAREURL) to
 * WeChat, Moments or QQ.
 */
public class ShareFra extends DialogFragment implements View.OnClickListener {
    @BindView(R.id.llWx)
    LinearLayout llWx;
    @BindView(R.id.llPyq)
    LinearLayout llPyq;
    @BindView(R.id.llQQ)
    LinearLayout llQQ;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fra_share, container, false);
        // Binding must come before the listeners below, since the BindView fields stay null until
        // ButterKnife.bind runs.
        unbinder = ButterKnife.bind(this, view);
        llWx.setOnClickListener(this);
        llPyq.setOnClickListener(this);
        llQQ.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, once the dialog window exists: the sheet spans the full width, is as
        // tall as its content and sits at the bottom of the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llWx:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.llPyq:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.llQQ:
                share(SHARE_MEDIA.QQ);
                break;
        }
        // Runs for every tapped row, cancel included; for a share row the share has already been
        // started by this point.
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // The AppConsts values are read at share time, so the values a screen set last are what
        // get shared.
        UMWeb web = new UMWeb(AppConsts.SHAREURL);
        web.setTitle(AppConsts.SHAREDES);
        // getActivity() is the context for both the thumbnail image and the share action.
        web.setThumb(new UMImage(getActivity(), AppConsts.FENGMIAN));
        web.setDescription(AppConsts.miaoshu);
        new ShareAction(getActivity()).setPlatform(platform).withMedia(web).share();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so this fragment does not keep the destroyed views.
        unbinder.unbind();
    }
}
