/*
 * Binds six views of an inflated layout onto the matching fields of a ClassIfyItemFra and later
 * clears them. The constructor looks up each view by its resource id in the given source view.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type. unbind
 * nulls the same six fields and works once per binding.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassIfyItemFra_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null here means the bindings were already
   * cleared.
   */
  private ClassIfyItemFra target;

  public ClassIfyItemFra_ViewBinding(ClassIfyItemFra target, View source) {
    this.target = target;

    // The quoted field name only goes into the exception text when the lookup fails.
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClassIfyItemFra target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.xRecyclerView = null;
    target.fr = null;
    target.refreshLayout = null;
  }
}
