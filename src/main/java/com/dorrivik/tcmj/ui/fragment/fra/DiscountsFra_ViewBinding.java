/*
 * Binds DiscountsFra's tab strip and pager fields to the views with matching ids under the given
 * root, throwing if either view is missing or of another type. unbind sets both fields back to
 * null.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.flyco.tablayout.SlidingTabLayout;

public class DiscountsFra_ViewBinding implements Unbinder {
  private DiscountsFra target;

  @UiThread
  public DiscountsFra_ViewBinding(DiscountsFra target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountsFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks this binding as used, so calling unbind a second time throws.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
