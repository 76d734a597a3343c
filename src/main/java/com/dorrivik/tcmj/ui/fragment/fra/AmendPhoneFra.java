/*
 * Binds a phone number: it either replaces the phone stored for the current user or attaches a
 * phone to the account given by the thirdUid argument. The user first asks for an SMS code through
 * getValidateCode, which starts a countdown on the code button when the server accepts. The user
 * then submits the phone and code through bindphone. The arguments type and thirdUid, read once in
 * initView, decide the title bar text, whether the current phone is shown and what bindphone does
 * after a success. Views are bound only between onCreateView and onDestroyView.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.AppConsts;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.activity.MainActivity;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.TimerUtil;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 绑定/换绑手机号
 */
public class AmendPhoneFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvCommit)
    TextView tvCommit;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Both come from the arguments and may be null. thirdUid is sent to the server as account, and
     * type decides how bindphone finishes.
     */
    private String type;
    private String thirdUid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_amendphone, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // getArguments() must be non-null here, so the fragment has to be started with a Bundle
        // even when both keys are absent.
        type = getArguments().getString("type");
        thirdUid = getArguments().getString("thirdUid");
        // Without thirdUid the title bar shows the change-phone title, plus the saved phone masked
        // by StringUtils.replacePhone if one is stored. With thirdUid it shows the bind-phone
        // title. The check below hides the current-phone row whenever type or thirdUid is set, so
        // the row is visible only when both are empty and a phone is saved.
        if (StringUtil.isEmpty(thirdUid)) {
            act.titleTv.setText("换绑手机号");
            if (!StringUtil.isEmpty(SharePrefUtil.getString(getContext(), "phone", null))) {
                tvPhone.setText(StringUtils.replacePhone(SharePrefUtil.getString(getContext(), "phone", null)));
                tvTitle.setVisibility(View.VISIBLE);
                tvPhone.setVisibility(View.VISIBLE);
            } else {
                tvTitle.setVisibility(View.GONE);
                tvPhone.setVisibility(View.GONE);
            }
        } else {
            act.titleTv.setText("绑定手机号");
        }
        if (!StringUtil.isEmpty(type) || !StringUtil.isEmpty(thirdUid)) {
            tvTitle.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
        }
        tvGetCode.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bundle mbundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvCommit:
                // Submitting needs both the phone and the code to be non-empty.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtil.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                    return;
                }
                bindphone();
                break;
            case R.id.tvGetCode:
                getValidateCode();
                break;

        }
    }

    /**
     * Asks for an SMS code for the entered phone with type "1". A result of "0" starts TimerUtil
     * on tvGetCode, and any other result shows the server's note and leaves the button unchanged.
     */
    private void getValidateCode() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("phone", etPhone.getText().toString());
        params.put("type", "1");
        mOkHttpHelper.post_json(mContext, Url.sendSmsCode, params,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        // The screen was left before the answer came: its views are unbound.
                        if (tvGetCode == null) return;
                        if (bean.getResult().equals("0")) {
                            new TimerUtil(tvGetCode).timers();
                            ToastUtil.show("验证码已发送，其注意查收");
                        } else {
                            ToastUtil.show(bean.getResultNote());
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Sends uid, phone, code and thirdUid as account.
     */
    private void bindphone() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("phone", etPhone.getText().toString());
        params.put("code", etCode.getText().toString());
        params.put("account", thirdUid);
        mOkHttpHelper.post_json(mContext, Url.bindphone, params,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        // The screen was left before the answer came: its views are unbound.
                        if (etPhone == null) return;
                        ToastUtil.show(bean.resultNote);
                        // Without type the screen closes whatever the result, after saving the
                        // phone only when the result is "0". With type it stays open on any other
                        // result so the user can retry. On "0" it stores uid, usersig, username,
                        // user_icon and phone, sets AppConsts.userId, and opens MainActivity
                        // before closing.
                        if (StringUtil.isEmpty(type)) {
                            if (bean.getResult().equals("0")) {
                                SharePrefUtil.saveString(mContext, "phone", etPhone.getText().toString());
                            }
                            act.finishSelf();
                        } else if ("0".equals(bean.result)) {
                            SharePrefUtil.saveString(mContext, "uid", bean.data.uid);
                            SharePrefUtil.saveString(mContext, "usersig", bean.data.rytoken);
                            SharePrefUtil.saveString(mContext, "username", bean.data.nickname);
                            SharePrefUtil.saveString(mContext, "user_icon", bean.data.icon.toString());
                            AppConsts.userId = bean.data.uid;
                            SharePrefUtil.saveString(mContext, "phone", etPhone.getText().toString());
                            ActivitySwitcher.start(act, MainActivity.class);
                            act.finishSelf();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Unbinding sets the view fields to null, which both success callbacks test for.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Always the change-phone title, while initView sets act.titleTv itself according to thirdUid.
     */
    @Override
    public String getTitleName() {
        return "换绑手机号";
    }
}
