/*
 * Connects ClassIfyFra's four view fields to views found by id in a root view, and clears them
 * again. The constructor fills each field through Utils.findRequiredViewAsType, which throws,
 * naming the quoted field, when the id is absent or the view has another type. unbind nulls the
 * same fields and may run only once, because a second call finds target null and throws.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassIfyFra_ViewBinding implements Unbinder {
  private ClassIfyFra target;

  @UiThread
  public ClassIfyFra_ViewBinding(ClassIfyFra target, View source) {
    this.target = target;

    target.RecyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.RecyclerViewLeft, "field 'RecyclerViewLeft'", RecyclerView.class);
    target.RecyclerViewRight = Utils.findRequiredViewAsType(source, R.id.RecyclerViewRight, "field 'RecyclerViewRight'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.rlTag = Utils.findRequiredViewAsType(source, R.id.rlTag, "field 'rlTag'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassIfyFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.RecyclerViewLeft = null;
    target.RecyclerViewRight = null;
    target.smart = null;
    target.rlTag = null;
  }
}
