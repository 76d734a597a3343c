/*
 * Finds the refresh layout, list and empty-text view in the fragment's inflated root, assigns them
 * to its fields, and clears them again on unbind.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscountsItemFra_ViewBinding implements Unbinder {
  private DiscountsItemFra target;

  @UiThread
  public DiscountsItemFra_ViewBinding(DiscountsItemFra target, View source) {
    this.target = target;

    // Each lookup is required and typed; the text names the field when the view is missing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws; the nulled fields are what
    // DiscountsItemFra's recyclerView check sees.
    DiscountsItemFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.tvNoData = null;
  }
}
