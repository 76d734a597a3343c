/*
 * Account cancellation screen. It shows the stored phone number, lets the user request an SMS code
 * for it, and on submit posts the uid, that phone and the entered code to the deletemember
 * endpoint. Result "0" empties six stored session keys, starts the login screen and finishes the
 * current activity. Any other result shows the server note, and network errors or failures show a
 * fixed failure toast. The code request and the submit both read the phone from shared preferences
 * under "phone".
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.ui.fragment.login.LoginFra;
import com.dorrivik.tcmj.utils.SharePrefUtil;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.StringUtils;
import com.dorrivik.tcmj.utils.TimerUtil;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class LogoutFra extends TitleFragment {

    Unbinder unbinder;
    @BindView(R.id.tvShoujihao)
    TextView tvShoujihao;
    @BindView(R.id.etcode)
    EditText etcode;
    @BindView(R.id.tvgetcode)
    TextView tvgetcode;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Pan mode keeps the code field visible when the keyboard opens.
        rootView = inflater.inflate(R.layout.fra_logout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        // The label shows the stored phone passed through StringUtils.replacePhone, not the raw
        // number.
        tvShoujihao.setText("验证码发送至" + StringUtils.replacePhone(SharePrefUtil.getString(mContext, "phone", null)));
        tvgetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getValidateCode();
            }
        });
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked before sending; the server decides whether the code is
                // valid.
                if (StringUtil.isEmpty(etcode.getText().toString())) {
                    ToastUtil.show("请输入验证码");
                } else {
                    deletemember(etcode.getText().toString());
                }
            }
        });
    }

    private void getValidateCode() {

        Map<String, Object> params = new HashMap<>();
        // Type "0" is sent with the stored phone to select which SMS code is sent.
        params.put("phone", SharePrefUtil.getString(mContext, "phone", null));
        params.put("type", "0");
        // SpotsCallBack is built with mContext and only onSuccess and onError are overridden here,
        // so any other callbacks keep its own behaviour.
        mOkHttpHelper.post_json(mContext, Url.sendSmsCode, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The screen was left before the answer came: its views are unbound.
                if (tvgetcode == null) return;
                // Result "0" starts TimerUtil on the code button and confirms the send; any other
                // result shows the server's note instead.
                if (bean.getResult().equals("0")) {
                    new TimerUtil(tvgetcode).timers();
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
     * 注销会员
     */
    private void deletemember(String code) {
        Map<String, Object> params = new HashMap<>();
        // The uid is the inherited userId, while the phone comes from preferences, so both must
        // belong to the same stored account.
        params.put("uid", userId);
        params.put("phone", SharePrefUtil.getString(mContext, "phone", null));
        params.put("code", code);
        mOkHttpHelper.post_json(getContext(), Url.deletemember, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                // A failed request only shows a toast; the session data stays as it was.
                ToastUtil.show("注销失败");
            }

            @Override
            public void onSuccess(Response response, final ResultBean bean) {
                // Only result "0" empties the stored session keys and opens the login screen; a
                // refusal (e.g. a wrong code) shows the server's note and stays.
                if (!bean.getResult().equals("0")) {
                    ToastUtil.show(bean.getResultNote());
                    return;
                }
                ToastUtil.show("注销成功");
                // Each key is overwritten with an empty string rather than removed, so later reads
                // get "" instead of their default.
                SharePrefUtil.saveString(mContext, "usersig", "");
                SharePrefUtil.saveString(mContext, "username", "");
                SharePrefUtil.saveString(mContext, "user_icon", "");
                SharePrefUtil.saveString(mContext, "uid", "");
                SharePrefUtil.saveString(mContext, "phone", "");
                SharePrefUtil.saveString(mContext, "password", "");
                ActivitySwitcher.startFragment(act, LoginFra.class);
                // The current activity is finished after the login screen starts, so it is no
                // longer on the back stack behind the login screen.
                act.finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                ToastUtil.show("注销失败");
            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; getValidateCode's callback checks tvgetcode for null to stop
        // after this.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        // Title shown by TitleFragment for this screen.
        return "注销账号";
    }

}
