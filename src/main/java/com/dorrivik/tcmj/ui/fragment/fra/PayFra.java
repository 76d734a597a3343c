/*
 * Lets the user pay one order. initView reads the order number, amount and type from the
 * arguments, makes the three payment check boxes exclusive with WeChat preselected, and calls info
 * to show the balance. tvPay calls pay, which picks the endpoint from the checked box and posts
 * the order. On result "0" it opens PayOkFra with the order number and type and finishes act; any
 * other result shows the server's note and keeps the screen open.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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
import com.dorrivik.tcmj.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Pays an order: "ordernum", "money", "type" ("1" goods order, "2" service order). One of
 * WeChat, Alipay or the balance is chosen; a paid order opens PayOkFra, an unpaid one shows why.
 */
public class PayFra extends TitleFragment {
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.cb_Alipay)
    CheckBox cbAlipay;
    @BindView(R.id.cb_WeChat)
    CheckBox cbWeChat;
    @BindView(R.id.cb_Yue)
    CheckBox cbYue;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.llYue)
    LinearLayout llYue;
    @BindView(R.id.tvYue)
    TextView tvYue;

    Unbinder unbinder;
    private String ordernum;
    /**
     * The amount as received: shown after "¥" and sent back unchanged, without being parsed or
     * checked here.
     */
    private String money;
    private String type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        ordernum = getArguments().getString("ordernum");
        money = getArguments().getString("money");
        type = getArguments().getString("type");
        tvMoney.setText("¥" + money);
        // The three ways exclude each other.
        final CheckBox[] boxes = {cbWeChat, cbAlipay, cbYue};
        for (final CheckBox box : boxes) {
            // Unchecking a box delivers isChecked false, which does nothing, so the
            // setChecked(false) calls below cannot start a chain of updates.
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // For example, with WeChat checked, a tap on Alipay makes Alipay's listener
                    // uncheck WeChat and the balance box, leaving only Alipay.
                    if (isChecked) {
                        for (CheckBox other : boxes) {
                            if (other != box) {
                                other.setChecked(false);
                            }
                        }
                    }
                }
            });
        }
        // Set after the listeners are attached, so the default also goes through them. Tapping a
        // checked box can still uncheck it and leave none chosen.
        cbWeChat.setChecked(true);
        // The whole balance row selects the balance box, not only the box itself.
        llYue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbYue.setChecked(true);
            }
        });
        tvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        // The balance request runs while the user chooses; paying does not wait for it.
        info();
    }

    //余额
    private void info() {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", userId);
        mOkHttpHelper.post_json(mContext, Url.info, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {
            }

            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onResponse(Response response) {
            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // tvYue is null once the view is unbound, and a failed result leaves the balance
                // text as laid out.
                if (tvYue != null && bean.getResult().equals("0")) {
                    tvYue.setText("可用余额：¥" + bean.data.balance);
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
            }
        });
    }

    //支付
    private void pay() {
        String url;
        // The boxes are exclusive, so at most one branch matches; with none checked, which happens
        // when the chosen box is tapped off, nothing is sent.
        if (cbYue.isChecked()) {
            url = Url.balancepay;
        } else if (cbAlipay.isChecked()) {
            url = Url.zhifubaopay;
        } else if (cbWeChat.isChecked()) {
            url = Url.weixinpay;
        } else {
            ToastUtil.show("请选择支付方式");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("ordernum", ordernum);
        params.put("money", money);
        // type is passed back as received and is also handed to PayOkFra on success.
        params.put("type", type);
        mOkHttpHelper.post_json(mContext, url, params, new SpotsCallBack<ResultBean>(mContext) {
            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // The screen was left before the answer came.
                if (getActivity() == null) return;
                if (bean.getResult().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ordernum", ordernum);
                    // PayOkFra reads type to choose which order screen to open.
                    bundle.putString("type", type);
                    ActivitySwitcher.startFragment(getActivity(), PayOkFra.class, bundle);
                    act.finish();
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
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "支付订单";
    }
}
