/*
 * Fills OrderListFra's three view fields from its inflated layout when ButterKnife.bind runs in
 * onCreateView, and nulls them again in unbind, which is called from onDestroyView. Because of
 * that, myorderlist's callback returns early when refreshLayout is null.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFra_ViewBinding implements Unbinder {
  private OrderListFra target;

  @UiThread
  public OrderListFra_ViewBinding(OrderListFra target, View source) {
    this.target = target;

    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.xRecyclerView, "field 'xRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderListFra target = this.target;
    // target is cleared before the fields, so unbind works once and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.xRecyclerView = null;
    target.refreshLayout = null;
  }
}
