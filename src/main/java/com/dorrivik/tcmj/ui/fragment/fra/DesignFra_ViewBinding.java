/*
 * Binds DesignFra's message label and PatternLockLayout by id in the constructor and nulls both in
 * unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.view.PatternLockLayout;

public class DesignFra_ViewBinding implements Unbinder {
  private DesignFra target;

  public DesignFra_ViewBinding(DesignFra target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or belongs to a view of
    // another class.
    target.tvMesage = Utils.findRequiredViewAsType(source, R.id.tvMesage, "field 'tvMesage'", TextView.class);
    target.layoutLock = Utils.findRequiredViewAsType(source, R.id.layoutLock, "field 'layoutLock'", PatternLockLayout.class);
  }

  @Override
  public void unbind() {
    DesignFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMesage = null;
    target.layoutLock = null;
  }
}
