/*
 * Shows a titled screen whose view pager holds one OrderListFra page, created with the argument
 * "state" set to "4", linked to a sliding tab strip with a single empty tab title. onCreateView
 * sets the window's soft-input mode, inflates the layout, binds the annotated views through
 * ButterKnife and then builds the pager in initView; onDestroyView releases those bindings. The
 * title comes from getTitleName, and the right navigation text is empty.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.actlink.NaviRightListener;
import com.dorrivik.tcmj.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

public class Tuikuan extends TitleFragment implements NaviRightListener {
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private String state;
    @BindView(R.id.tvShenqing)
    TextView tvShenqing;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pan mode shifts the window so a focused input stays visible, rather than resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_integra, container, false);
        // Binding has to come before initView, because tvShenqing, viewPager and tabLayout stay
        // null until bound.
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    public void initView() {
        tvShenqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        String[] mTitles = {""};
        OrderListFra list = new OrderListFra();
        Bundle bundle = new Bundle();
        bundle.putString("state", "4");
        list.setArguments(bundle);
        // initView runs again when the view is made again; the page of the old view goes.
        fragments.clear();
        fragments.add(list);

        // The child fragment manager ties the page fragment to this fragment's lifecycle, not the
        // activity's.
        MFragmentStatePagerAdapter mAdapter = new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(mAdapter);
        // The tab strip builds its tabs from the pager's adapter, so the adapter has to be set
        // first.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound view fields, so the fragment no longer holds the destroyed view
        // tree.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "退款/售后";
    }

    @Override
    public String rightText() {
        return "";
    }

    @Override
    public void onRightClicked(View v) {

    }


}
