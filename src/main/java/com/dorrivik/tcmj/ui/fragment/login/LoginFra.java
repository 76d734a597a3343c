/*
 * Handles sign-in, sign-up and password recovery on one screen and switches between them through
 * the mode field. onClick routes the taps: tvLogin runs login() in mode 0 and submit() otherwise,
 * tvGetCode asks for an SMS code, and tvRegister and tvForget call setMode. setMode relabels the
 * title and buttons and shows or hides the code row and the confirm field. A successful login
 * stores the user's data in shared preferences, sets a push alias and moves to MainActivity; a
 * successful sign-up or recovery returns to mode 0.
 */
package com.dorrivik.tcmj.ui.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.Md5;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.TimerUtil;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Response;

/**
 * 登录: phone and password; 注册 and 忘记密码 as modes of the same screen, with the SMS code.
 */
public class LoginFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.llCode)
    LinearLayout llCode;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etnewPassword)
    EditText etnewPassword;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvRegister)
    TextView tvRegister;
    @BindView(R.id.tvForget)
    TextView tvForget;
    /** 0 登录, 1 注册, 2 忘记密码. */
    private int mode;

    @Override
    public String getTitleName() {
        return "登录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvGetCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLogin:
                // Modes 1 and 2 share submit(), which picks its endpoint from mode.
                if (mode == 0) {
                    login();
                } else {
                    submit();
                }
                break;
            case R.id.tvGetCode:
                getValidateCode();
                break;
            case R.id.tvRegister:
                // From mode 0 this goes to 1, and from 1 or 2 it goes back to 0, which matches the
                // "返回登录" label that setMode gives this button outside mode 0.
                setMode(mode == 0 ? 1 : 0);
                break;
            case R.id.tvForget:
                // tvForget is visible only in mode 0, so mode 2 can only be entered from the login
                // mode.
                setMode(2);
                break;
        }
    }

    private void setMode(int m) {
        mode = m;
        act.titleTv.setText(m == 0 ? "登录" : m == 1 ? "注册" : "忘记密码");
        // Outside mode 2 the button repeats the title, so it reads "登录" in mode 0 and "注册" in mode
        // 1; this depends on the title having been set on the line before.
        tvLogin.setText(m == 2 ? "确定" : act.titleTv.getText());
        // The code row and the confirm-password field are needed only in modes 1 and 2.
        llCode.setVisibility(m == 0 ? View.GONE : View.VISIBLE);
        etnewPassword.setVisibility(m == 0 ? View.GONE : View.VISIBLE);
        tvRegister.setText(m == 0 ? "注册" : "返回登录");
        tvForget.setVisibility(m == 0 ? View.VISIBLE : View.GONE);
    }

    private void getValidateCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        // The same type value "1" is sent whichever mode is active.
        params.put("type", "1");
        mOkHttpHelper.post_json(mContext, Url.sendSmsCode, params,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        // The screen was left before the answer came: its views are unbound.
                        if (tvGetCode == null) return;
                        ToastUtil.show(bean.getResultNote());
                        // A result of "0" marks success here and in the other callbacks of this
                        // class; only then does TimerUtil start on tvGetCode.
                        if ("0".equals(bean.getResult())) {
                            new TimerUtil(tvGetCode).timers();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /** 注册 (user/register) or 忘记密码 (user/password-find): phone, code and the new password; then back to 登录. */
    private void submit() {
        // The checks run in order, and the first one that fails shows its toast and stops: phone,
        // password, confirm field, the three StringUtils format checks, then whether the two
        // passwords are equal. The SMS code itself is sent as typed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(etnewPassword.getText().toString())) {
            ToastUtil.show("请再次确认密码");
            return;
        }
        if (!StringUtils.isENChar(password) || !StringUtils.HasDigit(password) || !StringUtils.isMatchesPwd(password)) {
            ToastUtil.show("密码格式不正确");
            return;
        }
        if (!password.equals(etnewPassword.getText().toString())) {
            ToastUtil.show("密码验证不正确");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("code", etCode.getText().toString());
        // Only the Md5.encode form of the password is sent, as in login().
        params.put("password", Md5.encode(password));
        mOkHttpHelper.post_json(mContext, mode == 1 ? Url.userRegister : Url.forgetPwd, params,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        // The screen was left before the answer came: its views are unbound.
                        if (tvLogin == null) return;
                        ToastUtil.show(bean.getResultNote());
                        // On success the screen drops back to mode 0, so the user can log in with
                        // the new password.
                        if ("0".equals(bean.getResult())) {
                            setMode(0);
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    private void login() {
        // The phone is trimmed before the empty check and the request; the password is taken as
        // typed.
        final String phone = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString();
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (StringUtil.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", Md5.encode(password));
        mOkHttpHelper.post_json(mContext, Url.userLogin, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // Any result other than "0" shows the server's note and keeps the user on this
                // screen.
                if (!"0".equals(bean.getResult())) {
                    ToastUtil.show(bean.getResultNote());
                    return;
                }
                // The logged-in user's data is kept under the preference keys uid, phone, usersig,
                // username, user_icon and password; a missing icon is stored as an empty string.
                SharePrefUtil.saveString(mContext, "uid", bean.data.uid);
                SharePrefUtil.saveString(mContext, "phone", phone);
                SharePrefUtil.saveString(mContext, "usersig", bean.data.rytoken);
                SharePrefUtil.saveString(mContext, "username", bean.data.nickname);
                SharePrefUtil.saveString(mContext, "user_icon", bean.data.icon == null ? "" : bean.data.icon.toString());
                SharePrefUtil.saveString(mContext, "password", Md5.encode(password));
                // JPush's setAlias takes a sequence number, 0 here, and the uid as the alias for
                // this device.
                JPushInterface.setAlias(mContext, 0, bean.data.uid);
                ToastUtil.show("登录成功");
                ActivitySwitcher.start(act, MainActivity.class);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                // Unlike the other requests in this class, a failed login shows a message.
                ToastUtil.show("登录失败");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, and the null checks in the SMS and submit
        // callbacks rely on that.
        unbinder.unbind();
    }
}
