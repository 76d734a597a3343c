/*
 * Lets the user top up the balance. An amount is typed, at most one of the two payment boxes stays
 * checked, and a tap on tvPay sends the uid and amount to weixinpay or zhifubaopay, depending on
 * which box is checked. onCreateView binds the views and wires the listeners, and onDestroyView
 * releases the bindings, so the view fields are only usable between those two calls.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.http.SpotsCallBack;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;
import com.dorrivik.tcmj.utils.StringUtil;
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * 充值: an amount paid into the balance by WeChat or Alipay (one of the two is chosen).
 */
public class RechargeFra extends TitleFragment implements CompoundButton.OnCheckedChangeListener {
    Unbinder unbinder;
    @BindView(R.id.cb_WeChat)
    CheckBox cbWeChat;
    @BindView(R.id.cb_Alipay)
    CheckBox cbAlipay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.etYue)
    EditText etYue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_recharge, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // WeChat is checked before the listeners are attached, so setting this default does not
        // run onCheckedChanged.
        cbWeChat.setChecked(true);
        cbWeChat.setOnCheckedChangeListener(this);
        cbAlipay.setOnCheckedChangeListener(this);
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a box becoming checked clears the other one; the uncheck that follows comes back
        // here with isChecked false and stops. Tapping the already checked box unchecks it and
        // leaves both off, a case that pay() catches.
        if (isChecked) {
            (buttonView == cbWeChat ? cbAlipay : cbWeChat).setChecked(false);
        }
    }

    private void pay() {
        if (StringUtil.isEmpty(etYue.getText().toString())) {
            ToastUtil.show("请输入充值金额");
            return;
        }
        if (!cbWeChat.isChecked() && !cbAlipay.isChecked()) {
            ToastUtil.show("请选择支付方式");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("money", etYue.getText().toString());
        // The endpoint follows the WeChat box: weixinpay when it is checked, otherwise
        // zhifubaopay, which the check above makes the Alipay case. The server's result note is
        // shown whatever the result.
        mOkHttpHelper.post_json(getContext(), cbWeChat.isChecked() ? Url.weixinpay : Url.zhifubaopay, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                ToastUtil.show(bean.getResultNote());
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    @Override
    public String getTitleName() {
        return "充值";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
