/*
 * Builds a FragmentTabHost with five tabs in a fixed order and keeps the static tabIdx in step
 * with the user's tab choice. Because tabIdx is static and applied again in every onResume,
 * another screen can set it and then return here to land on the tab it chose.
 */
package com.dorrivik.tcmj.ui.activity;

import android.os.Bundle;
import android.widget.TabHost;

import androidx.fragment.app.FragmentTabHost;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.ui.fragment.main.ClassIfyFra;
import com.dorrivik.tcmj.ui.fragment.main.HomeFra;
import com.dorrivik.tcmj.ui.fragment.main.HomeMineFra;
import com.dorrivik.tcmj.ui.fragment.main.MerchantFra;
import com.dorrivik.tcmj.ui.fragment.main.ShoppingCarFra;

/**
 * The main screen: the tabs of ui/fragment/main.
 */
public class MainActivity extends BaseFragAct {
    public FragmentTabHost mTabHost;
    /** The tab shown when the screen shows; screens set it before they open MainActivity. */
    public static int tabIdx = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTabHost = findViewById(R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // The order of these addTab calls fixes the indices that tabIdx uses: 0 is 首页, 1 分类, 2 商家,
        // 3 购物车 and 4 我的.
        mTabHost.addTab(tab("首页"), HomeFra.class, null);
        mTabHost.addTab(tab("分类"), ClassIfyFra.class, null);
        mTabHost.addTab(tab("商家"), MerchantFra.class, null);
        mTabHost.addTab(tab("购物车"), ShoppingCarFra.class, null);
        mTabHost.addTab(tab("我的"), HomeMineFra.class, null);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Stores the position rather than the tag, so it matches what setCurrentTab
                // expects in onResume.
                tabIdx = mTabHost.getCurrentTab();
            }
        });
    }

    /**
     * The label serves as both the tab's tag and its indicator text.
     */
    private TabHost.TabSpec tab(String label) {
        return mTabHost.newTabSpec(label).setIndicator(label);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An index past the tabs is ignored.
        mTabHost.setCurrentTab(tabIdx);
    }
}
