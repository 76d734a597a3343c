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

    /** 查看订单: the order screens of the "type" join here; until then the screen closes. */
    void look() {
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
