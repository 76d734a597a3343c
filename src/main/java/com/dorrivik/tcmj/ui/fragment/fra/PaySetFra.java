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
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

/**
 * 支付设置: the six-digit pay password (PasswordSetFra) and the pattern (DesignFra), each told
 * whether one is set already (bundle "hasPayPassword" / "hasDesignPassword").
 */
public class PaySetFra extends TitleFragment implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.llPassword)
    LinearLayout llPassword;
    @BindView(R.id.lldesign)
    LinearLayout lldesign;

    private String hasPayPassword;
    private String hasDesignPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fra_pay_set, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        hasPayPassword = getArguments().getString("hasPayPassword", "0");
        hasDesignPassword = getArguments().getString("hasDesignPassword", "0");
        llPassword.setOnClickListener(this);
        lldesign.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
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
    public String getTitleName() {
        return "支付设置";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
