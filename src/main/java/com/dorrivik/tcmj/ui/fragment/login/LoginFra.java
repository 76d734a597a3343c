package com.dorrivik.tcmj.ui.fragment.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import okhttp3.Response;

/**
 * 登录: phone and password.
 */
public class LoginFra extends TitleFragment {
    private EditText etPhone;
    private EditText etPassword;

    @Override
    public String getTitleName() {
        return "登录";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_login, container, false);
        etPhone = rootView.findViewById(R.id.etPhone);
        etPassword = rootView.findViewById(R.id.etPassword);
        rootView.findViewById(R.id.tvLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        return rootView;
    }

    private void login() {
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
                if (!"0".equals(bean.getResult())) {
                    ToastUtil.show(bean.getResultNote());
                    return;
                }
                SharePrefUtil.saveString(mContext, "uid", bean.data.uid);
                SharePrefUtil.saveString(mContext, "phone", phone);
                SharePrefUtil.saveString(mContext, "usersig", bean.data.rytoken);
                SharePrefUtil.saveString(mContext, "username", bean.data.nickname);
                SharePrefUtil.saveString(mContext, "user_icon", bean.data.icon == null ? "" : bean.data.icon.toString());
                SharePrefUtil.saveString(mContext, "password", Md5.encode(password));
                JPushInterface.setAlias(mContext, 0, bean.data.uid);
                ToastUtil.show("登录成功");
                ActivitySwitcher.start(act, MainActivity.class);
                act.finishSelf();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtil.show("登录失败");
            }
        });
    }
}
