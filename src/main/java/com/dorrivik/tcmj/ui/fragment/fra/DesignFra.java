/*
 * Sets or changes a pattern lock password. initView learns from the "hasDesignPassword" argument
 * whether one exists, and PatternLockLayout then calls onFinish after each drawn pattern. With an
 * existing password, the first pattern becomes the old one; after that, the next pattern becomes
 * the new one and a further matching pattern confirms it. On confirmation, passwordchange posts
 * the MD5 hashes of the old and new patterns, or Addpassword posts only the new one when no old
 * pattern was drawn.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hys.utils.MD5Utils;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.dorrivik.tcmj.view.PatternLockLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class DesignFra extends TitleFragment implements View.OnClickListener, PatternLockLayout.OnPatternStateListener {
    Unbinder unbinder;
    @BindView(R.id.tvMesage)
    TextView tvMesage;
    @BindView(R.id.layoutLock)
    PatternLockLayout layoutLock;

    /**
     * Holds "1" while the old pattern is still awaited; onFinish changes it to "0" once the old
     * pattern is drawn.
     */
    private String hasDesignPassword;
    /**
     * The old pattern as drawn; it stays null when no password existed, which is what sends
     * onFinish to Addpassword.
     */
    private String oldpassword;
    /**
     * The first new pattern; later patterns are compared with it.
     */
    private String Tpassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_design, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        hasDesignPassword = getArguments().getString("hasDesignPassword");
        // getArguments() must carry "hasDesignPassword"; equals is called on it directly.
        if (hasDesignPassword.equals("1")) {
            tvMesage.setText("请绘制原图案密码");
        } else {
            tvMesage.setText("请绘制图案密码");
        }
        //绑定手势的状态监听器
        layoutLock.setOnPatternStateListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onFinish(String pattern, int pointCount) {
        // A pattern with no points is marked as an error and changes no state.
        if (pointCount < 1) {
            tvMesage.setText("请连接至少1个点");
            layoutLock.setAllSelectedPointsError();
            return;
        }
        // Trace with an existing password: patterns A, B, B give oldpassword A and Tpassword B,
        // then passwordchange from A to B. Without one, patterns B, B lead to Addpassword with B.
        if (hasDesignPassword.equals("1")) {//输入原密码
            oldpassword = pattern;
            hasDesignPassword = "0";
            tvMesage.setText("请绘制图案密码");
        } else {
            // Tpassword is never cleared in this class, so after a mismatch the next pattern is
            // compared with the first new one again.
            if (StringUtil.isEmpty(Tpassword)) {
                Tpassword = pattern;
                layoutLock.setAllSelectedPointsError();
                tvMesage.setText("请确认图案密码");
            } else {
                if (!pattern.equals(Tpassword)) {
                    tvMesage.setText("图案密码错误");
                    layoutLock.setAllSelectedPointsError();
                } else {
                    tvMesage.setText("图案正确");
                    // 已输入原密码时为修改，否则为新设
                    if (!StringUtil.isEmpty(oldpassword)) {
                        passwordchange();
                    }else {
                        Addpassword();
                    }
                }
            }
        }
    }

    /*新设*/
    private void Addpassword() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Only the MD5 hash of the pattern string is sent, together with type "1".
        params.put("password", MD5Utils.md5(Tpassword));
        params.put("type","1");
        mOkHttpHelper.post_json(getContext(), Url.addpassword, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // On a failed request the screen stays open, so the user can draw again.
                ToastUtil.show("图案密码设置失败");
            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                // Any answer closes the screen, its note saying how it went. When no answer
                // comes, a toast says so and the user stays here.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtil.show("图案密码设置失败");
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /*修改*/
    private void passwordchange() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // The old and new patterns are both hashed the same way before sending.
        params.put("oldPassword", MD5Utils.md5(oldpassword));
        params.put("password", MD5Utils.md5(Tpassword));
        params.put("type","1");
        mOkHttpHelper.post_json(getContext(), Url.passwordchange, params, new BaseCallback<ResultBean>() {

            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtil.show("图案密码修改失败");
            }

            @Override
            public void onSuccess(Response response, final ResultBean resultBean) {
                ToastUtil.show(resultBean.resultNote);
                // As in Addpassword, any answer closes the screen.
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtil.show("图案密码修改失败");
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }


    @Override
    public String getTitleName() {
        return "图案设置";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
