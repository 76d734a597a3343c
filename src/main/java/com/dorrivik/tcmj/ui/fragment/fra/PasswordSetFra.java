/*
 * Sets or changes the six-digit pay password. onCreateView picks the mode from "hasPayPassword"
 * and shows the old-password field and the code button only when changing. onClick sends the code
 * button to getCode and any other click, which here means tvIssue, to the submit path. Submit
 * checks the inputs in order, hashes the passwords with MD5Utils.md5, posts them, and closes the
 * screen on result "0". getCode asks for an SMS code to the phone stored in preferences and starts
 * a countdown on the button once the code is sent.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.TimerUtil;
import com.dorrivik.tcmj.utils.ToastUtil;
import com.hys.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 数字密码: sets the six-digit pay password (type "0"), or changes it with the original one when
 * "hasPayPassword" is "1". Hashed with MD5Utils, as TixianFra checks it.
 */
public class PasswordSetFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.originalPassword)
    EditText originalPassword;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etEnterPassword)
    EditText etEnterPassword;
    @BindView(R.id.tvIssue)
    TextView tvIssue;
    @BindView(R.id.tvOriginal)
    TextView tvOriginal;
    @BindView(R.id.tvgetcode)
    TextView tvgetcode;
    @BindView(R.id.llSet)
    LinearLayout llSet;

    /**
     * True only for "1"; "0", any other value or a missing key means a first-time set.
     */
    private boolean change;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_password_set, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        change = "1".equals(getArguments().getString("hasPayPassword"));
        tvOriginal.setVisibility(change ? View.VISIBLE : View.GONE);
        originalPassword.setVisibility(change ? View.VISIBLE : View.GONE);
        tvgetcode.setVisibility(change ? View.VISIBLE : View.GONE);
        tvIssue.setOnClickListener(this);
        tvgetcode.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Only tvIssue and tvgetcode have this listener, so every click that gets past this test
        // is a submit.
        if (v.getId() == R.id.tvgetcode) {
            getCode();
            return;
        }
        // Not trimmed, so " 123456" with a leading space fails the six-digit check below.
        String old = originalPassword.getText().toString(), pwd = etPassword.getText().toString();
        // The checks run in order and stop at the first failure, showing one message: a missing
        // old password (change mode only), then the format, then the confirmation.
        if (change && StringUtil.isEmpty(old)) {
            ToastUtil.show("请输入原支付密码");
        } else if (!pwd.matches("\\d{6}")) {
            ToastUtil.show("请输入6位数字支付密码");
        } else if (!pwd.equals(etEnterPassword.getText().toString())) {
            ToastUtil.show("两次输入的密码不一致");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", userId);
            // Only change mode sends the old password, hashed the same way as the new one.
            if (change) {
                params.put("oldPassword", MD5Utils.md5(old));
            }
            params.put("password", MD5Utils.md5(pwd));
            // type stays "0" in both modes.
            params.put("type", "0");
            mOkHttpHelper.post_json(getContext(), change ? Url.passwordchange : Url.addpassword, params, new SpotsCallBack<ResultBean>(mContext) {
                @Override
                public void onSuccess(Response response, ResultBean bean) {
                    ToastUtil.show(bean.getResultNote());
                    if (bean.getResult().equals("0")) {
                        act.finishSelf();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                }
            });
        }
    }

    /** 验证码 to the stored phone, with the countdown on tvgetcode. */
    private void getCode() {
        Map<String, Object> params = new HashMap<>();
        // With no stored phone, the value sent is null.
        params.put("phone", SharePrefUtil.getString(mContext, "phone", null));
        params.put("type", "0");
        mOkHttpHelper.post_json(mContext, Url.sendSmsCode, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvgetcode == null) return;
                if (bean.getResult().equals("0")) {
                    // The countdown starts only on result "0"; a refused request starts none and
                    // shows the server's note instead.
                    new TimerUtil(tvgetcode).timers();
                    ToastUtil.show("验证码已发送，请注意查收");
                } else {
                    ToastUtil.show(bean.getResultNote());
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "数字密码";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
