/*
 * Binds the single tvLook text view of PayOkFra from a root view and releases it in unbind.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class PayOkFra_ViewBinding implements Unbinder {
  private PayOkFra target;

  @UiThread
  public PayOkFra_ViewBinding(PayOkFra target, View source) {
    this.target = target;

    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOkFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first is what makes a repeat unbind call throw.
    this.target = null;

    target.tvLook = null;
  }
}
