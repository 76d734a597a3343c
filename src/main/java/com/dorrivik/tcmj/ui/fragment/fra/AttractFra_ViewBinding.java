/*
 * Binds AttractFra's views. The constructor finds the five clickable rows in the inflated layout
 * and assigns them to the fragment's fields; a required view that is missing makes
 * findRequiredViewAsType throw. Unbind sets all five fields to null.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class AttractFra_ViewBinding implements Unbinder {
  private AttractFra target;

  public AttractFra_ViewBinding(AttractFra target, View source) {
    this.target = target;

    target.llLianxi = Utils.findRequiredViewAsType(source, R.id.llLianxi, "field 'llLianxi'", LinearLayout.class);
    target.llruzhu = Utils.findRequiredViewAsType(source, R.id.llruzhu, "field 'llruzhu'", LinearLayout.class);
    target.lljili = Utils.findRequiredViewAsType(source, R.id.lljili, "field 'lljili'", LinearLayout.class);
    target.llXuanze = Utils.findRequiredViewAsType(source, R.id.llXuanze, "field 'llXuanze'", LinearLayout.class);
    target.llzhaopin = Utils.findRequiredViewAsType(source, R.id.llzhaopin, "field 'llzhaopin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AttractFra target = this.target;
    // Nulling target makes a second unbind throw, so the fields are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLianxi = null;
    target.llruzhu = null;
    target.lljili = null;
    target.llXuanze = null;
    target.llzhaopin = null;
  }
}
