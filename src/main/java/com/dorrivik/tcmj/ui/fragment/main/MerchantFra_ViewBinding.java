/*
 * Connects MerchantFra's view fields to the views with matching ids inside a given root view, and
 * clears those fields again. The constructor looks up each id with findRequiredViewAsType, which
 * fails if a view is missing or has the wrong type. unbind nulls every field and drops the target,
 * so a second unbind throws.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MerchantFra_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings have already been cleared.
   */
  private MerchantFra target;

  @UiThread
  public MerchantFra_ViewBinding(MerchantFra target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when the lookup fails, naming the
    // field that could not be bound.
    target.imSearch = Utils.findRequiredViewAsType(source, R.id.imSearch, "field 'imSearch'", ImageView.class);
    target.llSeach = Utils.findRequiredViewAsType(source, R.id.llSeach, "field 'llSeach'", LinearLayout.class);
    target.llseach = Utils.findRequiredViewAsType(source, R.id.llseach, "field 'llseach'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvRemn = Utils.findRequiredViewAsType(source, R.id.tvRemn, "field 'tvRemn'", TextView.class);
    target.tvHaoping = Utils.findRequiredViewAsType(source, R.id.tvHaoping, "field 'tvHaoping'", TextView.class);
    target.tvJuli = Utils.findRequiredViewAsType(source, R.id.tvJuli, "field 'tvJuli'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantFra target = this.target;
    // Guards against a second unbind, which would otherwise silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding the views after unbind, and later access
    // to them fails instead of touching views that are no longer in use.
    target.imSearch = null;
    target.llSeach = null;
    target.llseach = null;
    target.recyclerView = null;
    target.smart = null;
    target.tvRemn = null;
    target.tvHaoping = null;
    target.tvJuli = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
