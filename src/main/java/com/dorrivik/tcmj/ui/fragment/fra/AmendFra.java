/*
 * Lets the user change their password: the screen takes the old password, a new one and its
 * confirmation, checks them on the device, and posts them to Url.updatePassword. ButterKnife binds
 * the views in onCreateView and releases them in onDestroyView, so the view fields hold views only
 * between those two calls. One click handler serves five views: the submit button, two agreement
 * links that open WebFra, and two eye icons that toggle whether each password field shows its
 * text. A result of "0" closes the hosting activity, and any other result only shows the server's
 * note.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;
import com.dorrivik.tcmj.utils.Md5;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 修改密码
 */
public class AmendFra extends TitleFragment implements View.OnClickListener {
    /**
     * Handle returned by ButterKnife.bind. onDestroyView calls unbind on it, which sets all eight
     * bound view fields back to null.
     */
    Unbinder unbinder;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etnewPassword)
    EditText etnewPassword;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvYonghu)
    TextView tvYonghu;
    @BindView(R.id.tvYinsi)
    TextView tvYinsi;
    /**
     * Despite its id, this field holds the old password: updatePassword asks for it with the
     * old-password prompt and sends it as oldPassword.
     */
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.pass_state)
    ImageView ivPasswordState;
    @BindView(R.id.pass_state2)
    ImageView ivPasswordState2;
    /**
     * Whether etPassword (and, for the second flag, etnewPassword) shows plain text. Each click on
     * the matching eye icon flips it, so the first click switches to plain text.
     */
    private boolean passVisiabel = false;
    private boolean passVisiabel2 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_amend, container, false);
        // Binding must come before initView, which sets listeners on the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        tvSubmit.setOnClickListener(this);
        tvYonghu.setOnClickListener(this);
        tvYinsi.setOnClickListener(this);
        ivPasswordState.setOnClickListener(this);
        ivPasswordState2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Built on every click but filled only by the two agreement cases, which give WebFra a
        // title and a page URL.
        Bundle mbundle = new Bundle();
        switch (v.getId()) {
            case R.id.tvSubmit:
                updatePassword();
                break;
            case R.id.tvYonghu:
                mbundle.putString("title", "用户协议");
                // The agreement page is picked by id under the Url.IP base: 1 for the user
                // agreement here, 2 for the privacy policy below.
                mbundle.putString("url", Url.IP + "display/agreement?id=1");
                ActivitySwitcher.startFragment(getContext(), WebFra.class, mbundle);
                break;
            case R.id.tvYinsi:
                mbundle.putString("title", "隐私政策");
                mbundle.putString("url", Url.IP + "display/agreement?id=2");
                ActivitySwitcher.startFragment(getContext(), WebFra.class, mbundle);

                break;
            case R.id.pass_state:
                // Icon and transformation both follow the flipped flag:
                // HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them.
                passVisiabel = !passVisiabel;
                ivPasswordState.setImageResource(passVisiabel ? R.mipmap.ic_passwoed_show
                        : R.mipmap.ic_passwoed_hide);
                etPassword.setTransformationMethod(passVisiabel ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod
                        .getInstance());
                break;
            case R.id.pass_state2:
                passVisiabel2 = !passVisiabel2;
                ivPasswordState2.setImageResource(passVisiabel2 ? R.mipmap.ic_passwoed_show
                        : R.mipmap.ic_passwoed_hide);
                etnewPassword.setTransformationMethod(passVisiabel2 ? HideReturnsTransformationMethod
                        .getInstance() : PasswordTransformationMethod
                        .getInstance());
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. All three fields must be
     * non-empty, the new password must pass three StringUtils checks, and the confirmation must
     * equal it exactly. Only after every check passes is the request sent.
     */
    private void updatePassword() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtil.show("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtil.show("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(etnewPassword.getText().toString())) {
            ToastUtil.show("请再次确认密码");
            return;
        }

        // The format checks look only at etPassword. The confirmation needs no checks of its own
        // because it must equal etPassword below.
        if (!StringUtils.isENChar(etPassword.getText().toString())) {
            ToastUtil.show("密码格式不正确");
            return;
        }
        if (!StringUtils.HasDigit(etPassword.getText().toString())) {
            ToastUtil.show("密码格式不正确");
            return;
        }
        if (!StringUtils.isMatchesPwd(etPassword.getText().toString())) {
            ToastUtil.show("密码格式不正确");
            return;
        }
        // Exact string comparison: "abc123" against "abc124" stops here with the mismatch toast.
        if (!etPassword.getText().toString().equals(etnewPassword.getText().toString())) {
            ToastUtil.show("密码验证不正确");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        // Both passwords go through Md5.encode before they are sent. The new one is read from the
        // confirmation field, which by now equals etPassword. type is fixed at "2".
        params.put("oldPassword", Md5.encode(etPhone.getText().toString()));
        params.put("password", Md5.encode(etnewPassword.getText().toString()));
        params.put("type", "2");
        mOkHttpHelper.post_json(mContext, Url.updatePassword, params,
                new SpotsCallBack<ResultBean>(mContext) {
                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        ToastUtil.show(bean.resultNote);
                        // A refusal (e.g. a wrong old password) keeps the screen for another try.
                        if ("0".equals(bean.result)) {
                            act.finishSelf();
                        }
                    }

                    @Override
                    public void onError(Response response, int code, Exception e) {

                    }
                });
    }

    /**
     * Releases the ButterKnife binding so the fragment keeps no views after its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Title text that the TitleFragment base shows for this screen.
     */
    @Override
    public String getTitleName() {
        return "修改密码";
    }
}
