/*
 * Binds the llPassword and lldesign layout fields of PaySetFra from a root view and nulls them
 * again in unbind.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class PaySetFra_ViewBinding implements Unbinder {
  private PaySetFra target;

  @UiThread
  public PaySetFra_ViewBinding(PaySetFra target, View source) {
    this.target = target;

    target.llPassword = Utils.findRequiredViewAsType(source, R.id.llPassword, "field 'llPassword'", LinearLayout.class);
    target.lldesign = Utils.findRequiredViewAsType(source, R.id.lldesign, "field 'lldesign'", LinearLayout.class);
  }

  /**
   * Overrides must call this because of CallSuper; it throws if the bindings were already cleared,
   * then detaches the target before nulling its fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PaySetFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llPassword = null;
    target.lldesign = null;
  }
}
