/*
 * Fills Tuikuan's three annotated view fields with views found by id under a source view, and sets
 * them back to null in unbind. A second unbind throws, because the first one drops the target
 * reference.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.dorrivik.tcmj.R;

public class Tuikuan_ViewBinding implements Unbinder {
  private Tuikuan target;

  @UiThread
  public Tuikuan_ViewBinding(Tuikuan target, View source) {
    this.target = target;

    // This throws if the id is not found or the view is not of the given class; the quoted text
    // names the field in that error.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvShenqing = Utils.findRequiredViewAsType(source, R.id.tvShenqing, "field 'tvShenqing'", TextView.class);
  }

  @Override
  public void unbind() {
    Tuikuan target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvShenqing = null;
  }
}
