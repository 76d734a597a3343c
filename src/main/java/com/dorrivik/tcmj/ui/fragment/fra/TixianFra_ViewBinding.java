/*
 * Finds the four views of TixianFra by id when constructed and sets them back to null on unbind,
 * so the fragment can drop its view references in onDestroyView.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class TixianFra_ViewBinding implements Unbinder {
  private TixianFra target;

  @UiThread
  public TixianFra_ViewBinding(TixianFra target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong view type; the quoted text names the field in
    // that error.
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.etMoney, "field 'etMoney'", EditText.class);
    target.etZhanghao = Utils.findRequiredViewAsType(source, R.id.etZhanghao, "field 'etZhanghao'", EditText.class);
    target.etZhenshi = Utils.findRequiredViewAsType(source, R.id.etZhenshi, "field 'etZhenshi'", EditText.class);
    target.tvTiXian = Utils.findRequiredViewAsType(source, R.id.tvTiXian, "field 'tvTiXian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TixianFra target = this.target;
    // The target is cleared before the views, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMoney = null;
    target.etZhanghao = null;
    target.etZhenshi = null;
    target.tvTiXian = null;
  }
}
