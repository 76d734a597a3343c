/*
 * Shows all orders under tabs that split them by state, one OrderListFra per tab, and opens the
 * tab picked by the "state" argument. initView builds the five list pages, each given its own
 * "state" value, and hands them with the tab titles to a pager adapter that uses the child
 * fragment manager. The tab layout is then attached to the pager, the start tab is selected, and
 * the title bar's right action opens MelookFra.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.actlink.NaviRightListener;
import com.dorrivik.tcmj.adapter.MFragmentStatePagerAdapter;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderFra extends TitleFragment implements NaviRightListener  {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    Unbinder unbinder;
    private List<Fragment> fragments = new ArrayList<>();
    private String state;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets pan mode on the host activity's window, so it also affects other screens in that
        // activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        rootView = inflater.inflate(R.layout.fra_order, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        initView();
        return rootView;
    }

    @Override
    public String getTitleName() {
        return "全部订单";
    }

    @Override
    public String rightText() {
        return "我的评价";
    }

    public void initView(){
        // The caller must supply "state" as a numeric string; it is used only as the start tab
        // index, and null or "" makes parseInt throw below.
        state =getArguments().getString("state");
        String[] titles = {"全部","待付款","待发货","待收货","待评价",null};
        // All five pages are the same class and differ only in their "state" argument: "" for all
        // orders, then "0" to "3".
        OrderListFra allFra =new OrderListFra();
        Bundle allBundle =new Bundle();
        allBundle.putString("state","");
        allFra.setArguments(allBundle);
        OrderListFra dfkFra =new OrderListFra();
        Bundle dfkBundle =new Bundle();
        dfkBundle.putString("state","0");
        dfkFra.setArguments(dfkBundle);
        OrderListFra dfhFra =new OrderListFra();
        Bundle dfhBundle =new Bundle();
        dfhBundle.putString("state","1");
        dfhFra.setArguments(dfhBundle);
        OrderListFra dshFra =new OrderListFra();
        Bundle dshBundle =new Bundle();
        dshBundle.putString("state","2");
        dshFra.setArguments(dshBundle);
        OrderListFra dpjFra =new OrderListFra();
        Bundle dpjBundle =new Bundle();
        dpjBundle.putString("state","3");
        dpjFra.setArguments(dpjBundle);
        fragments.add(allFra);
        fragments.add(dfkFra);
        fragments.add(dfhFra);
        fragments.add(dshFra);
        fragments.add(dpjFra);
        // Uses the child fragment manager, since the pages are nested inside this fragment.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setViewPager(viewPager);
        // The argument is a tab index, not a list state: "state" = "1" opens index 1, the 待付款 tab,
        // whose list was given state "0".
        viewPager.setCurrentItem(Integer .parseInt(state));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void onRightClicked(View view) {
        // MelookFra is started with an empty bundle.
        Bundle bundle=new Bundle();
        ActivitySwitcher.startFragment(getActivity(), MelookFra.class,bundle);
    }
}
