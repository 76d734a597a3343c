/*
 * Binds OrderFra's tab layout and pager fields to views looked up by id, and nulls them on unbind.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.tcmj.R;

public class OrderFra_ViewBinding implements Unbinder {
    private OrderFra target;

    /**
     * Both lookups throw if the id is missing or the view has another type, so OrderFra's initView
     * only runs with both fields set.
     */
    public OrderFra_ViewBinding(OrderFra target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        OrderFra target = this.target;
        // The target is cleared first, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
