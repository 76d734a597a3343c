/*
 * Hosts three coupon lists under tabs titled unused, used and expired. initView builds one
 * DiscountsItemFra per tab and gives each a "state" of "0", "1" or "2", plus this fragment's own
 * "type" and "money" arguments unchanged. It hands the pages and titles to a ViewPager adapter and
 * then attaches the SlidingTabLayout to that pager. The fragment also implements
 * NaviRightListener, and its right-click handler does nothing.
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
import com.dorrivik.tcmj.ui.fragment.TitleFragment;

import java.util.ArrayList;
import java.util.List;

public class DiscountsFra extends TitleFragment implements NaviRightListener {
    Unbinder unbinder;
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Pages for the pager adapter; the page at index i is paired with title[i].
     */
    private List<Fragment> fragments = new ArrayList<>();
    private String type;
    private String money;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The mode is set on the host activity's window, so it reaches beyond this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//软键盘弹出时平移布局
        rootView = inflater.inflate(R.layout.fra_integra, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }


    public void initView() {
        // type and money are only passed on to the pages; Bundle.getString gives null for a
        // missing key, and that null is passed on as well.
        type = getArguments().getString("type");
        money = getArguments().getString("money");

        // The titles must stay in the order the pages are added below: state "0" first and "2"
        // last.
        String[] title = {
                "未使用",
                "已使用",
                "已过期",
        };

        DiscountsItemFra fra1 = new DiscountsItemFra();
        Bundle bundle1 = new Bundle();
        bundle1.putString("state", "0");
        bundle1.putString("type", type);
        bundle1.putString("money", money);
        fra1.setArguments(bundle1);

        DiscountsItemFra fra2 = new DiscountsItemFra();
        Bundle bundle2 = new Bundle();
        bundle2.putString("state", "1");
        bundle2.putString("type", type);
        bundle2.putString("money", money);
        fra2.setArguments(bundle2);

        DiscountsItemFra fra3 = new DiscountsItemFra();
        Bundle bundle3 = new Bundle();
        bundle3.putString("state", "2");
        bundle3.putString("type", type);
        bundle3.putString("money", money);
        fra3.setArguments(bundle3);


        // initView runs again when the view is made again; the pages of the old view go.
        fragments.clear();
        fragments.add(fra1);
        fragments.add(fra2);
        fragments.add(fra3);
        // getChildFragmentManager ties the pages to this fragment rather than to the activity.
        // setViewPager comes after setAdapter because the tab layout reads the adapter's pages and
        // titles from the pager.
        viewPager.setAdapter(new MFragmentStatePagerAdapter(getChildFragmentManager(), fragments, title));
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls tabLayout and viewPager; a second call would throw.
        unbinder.unbind();
    }

    @Override
    public String getTitleName() {
        return "优惠券";
    }



    @Override
    public String rightText() {
        return "";
    }

    @Override
    public void onRightClicked(View v) {

    }
}
