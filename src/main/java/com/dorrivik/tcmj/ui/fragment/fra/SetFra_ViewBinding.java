/*
 * Attaches the twelve views of the settings screen to the fields of SetFra with ButterKnife, and
 * clears them again. SetFra.onCreateView creates it through ButterKnife.bind on the inflated root
 * and keeps it as its Unbinder. SetFra then calls unbind from onDestroyView, so the fields are
 * non-null only between those two points.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class SetFra_ViewBinding implements Unbinder {
  private SetFra target;

  @UiThread
  public SetFra_ViewBinding(SetFra target, View source) {
    this.target = target;

    // An id absent from the root, or one bound to a view of another class, makes this lookup
    // throw, with the quoted field text in the message. SetFra.initView relies on every one of
    // these being set.
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.llAgreement, "field 'llAgreement'", LinearLayout.class);
    target.llAmend = Utils.findRequiredViewAsType(source, R.id.llAmend, "field 'llAmend'", LinearLayout.class);
    target.llIdea = Utils.findRequiredViewAsType(source, R.id.llIdea, "field 'llIdea'", LinearLayout.class);
    target.llUpdate = Utils.findRequiredViewAsType(source, R.id.llUpdate, "field 'llUpdate'", LinearLayout.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tvLogout, "field 'tvLogout'", TextView.class);
    target.tvVersonCode = Utils.findRequiredViewAsType(source, R.id.tvVersonCode, "field 'tvVersonCode'", TextView.class);
    target.llLought = Utils.findRequiredViewAsType(source, R.id.llLought, "field 'llLought'", LinearLayout.class);
    target.llYinsi = Utils.findRequiredViewAsType(source, R.id.llYinsi, "field 'llYinsi'", LinearLayout.class);
    target.llBinding = Utils.findRequiredViewAsType(source, R.id.llBinding, "field 'llBinding'", LinearLayout.class);
    target.llSite = Utils.findRequiredViewAsType(source, R.id.llSite, "field 'llSite'", LinearLayout.class);
    target.tvCacheData = Utils.findRequiredViewAsType(source, R.id.tvCacheData, "field 'tvCacheData'", TextView.class);
    target.llClear = Utils.findRequiredViewAsType(source, R.id.llClear, "field 'llClear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetFra target = this.target;
    // A second unbind fails here, because the target is cleared below before the fields are
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAgreement = null;
    target.llAmend = null;
    target.llIdea = null;
    target.llUpdate = null;
    target.tvLogout = null;
    target.tvVersonCode = null;
    target.llLought = null;
    target.llYinsi = null;
    target.llBinding = null;
    target.llSite = null;
    target.tvCacheData = null;
    target.llClear = null;
  }
}
