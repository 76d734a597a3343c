/*
 * Hub for the two payment secrets: tapping a row opens PasswordSetFra or DesignFra with the
 * matching flag, so each one knows whether to set or change. The flags start from the arguments,
 * with "0" as the default, and onResume replaces them from the server each time the screen shows,
 * including on return from either screen. onClick passes whatever value is current.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.bean.ResultBean;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.BaseCallback;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 支付设置: the six-digit pay password (PasswordSetFra) and the pattern (DesignFra), each told
 * whether one is set already (bundle "hasPayPassword" / "hasDesignPassword", then
 * Url.havepassword each time this screen shows).
 */
public class PaySetFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;
    @BindView(R.id.lldesign)
    LinearLayout lldesign;

    /**
     * Passed on as a string; PasswordSetFra treats only "1" as already set.
     */
    private String hasPayPassword;
    private String hasDesignPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay_set, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // "0" when the caller did not pass the flag, so a tap before the server answers opens the
        // screen in set mode.
        hasPayPassword = getArguments().getString("hasPayPassword", "0");
        hasDesignPassword = getArguments().getString("hasDesignPassword", "0");
        llPassword.setOnClickListener(this);
        lldesign.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle for each tap carries only the flag that the opened screen reads.
        Bundle bundle = new Bundle();
        if (v.getId() == R.id.llPassword) {
            bundle.putString("hasPayPassword", hasPayPassword);
            ActivitySwitcher.startFragment(getActivity(), PasswordSetFra.class, bundle);
        } else if (v.getId() == R.id.lldesign) {
            bundle.putString("hasDesignPassword", hasDesignPassword);
            ActivitySwitcher.startFragment(getActivity(), DesignFra.class, bundle);
        }
    }

    @Override
    public void onResume() {
        // Runs on the first show too, so the flags are refreshed right after onCreateView; a tap
        // before the answer arrives uses the argument values.
        super.onResume();
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        mOkHttpHelper.post_json(getContext(), Url.havepassword, params, new BaseCallback<ResultBean>() {
            @Override
            public void onBeforeRequest(Request request) {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                // On any other result the flags keep their previous values. Nothing on screen
                // changes here, only what the next tap passes on.
                if (bean.getResult().equals("0")) {
                    hasPayPassword = bean.data.hasPayPassword;
                    hasDesignPassword = bean.data.hasDesignPassword;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }

            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @Override
    public String getTitleName() {
        return "支付设置";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
