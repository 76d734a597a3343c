/*
 * Confirms a payment and offers one button, tvLook, which opens the paid order and closes this
 * screen. look reads "type" and "ordernum" from the arguments to pick where to go.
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

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

/**
 * Shown once PayFra has paid an order ("ordernum", "type" "1" goods / "2" service).
 */
public class PayOkFra extends TitleFragment {
    @BindView(R.id.tvLook)
    TextView tvLook;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay_ok, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                look();
            }
        });
        return rootView;
    }

    /** 查看订单: a goods order ("type" "1") opens the goods orders at 待发货, a service order ("2") its own screen. */
    void look() {
        Bundle bundle = new Bundle();
        // "1" opens OrderFra with state "2"; "2" opens SupportOrderDetailsFra by order number,
        // under "orderNum".
        if ("1".equals(getArguments().getString("type"))) {
            bundle.putString("state", "2");
            ActivitySwitcher.startFragment(getActivity(), OrderFra.class, bundle);
        } else if ("2".equals(getArguments().getString("type"))) {
            bundle.putString("orderNum", getArguments().getString("ordernum"));
            ActivitySwitcher.startFragment(getActivity(), SupportOrderDetailsFra.class, bundle);
        }
        // Runs on every path, so a type other than "1" or "2" just closes the screen and opens
        // nothing.
        act.finishSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "支付成功";
    }
}
