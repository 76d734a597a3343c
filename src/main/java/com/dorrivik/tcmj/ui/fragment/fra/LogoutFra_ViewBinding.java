/*
 * Looks up LogoutFra's four views by id and assigns them to its fields when bound, then nulls them
 * again on unbind.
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

public class LogoutFra_ViewBinding implements Unbinder {
  private LogoutFra target;

  @UiThread
  public LogoutFra_ViewBinding(LogoutFra target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type raises an error naming the field
    // in the given string.
    target.tvShoujihao = Utils.findRequiredViewAsType(source, R.id.tvShoujihao, "field 'tvShoujihao'", TextView.class);
    target.etcode = Utils.findRequiredViewAsType(source, R.id.etcode, "field 'etcode'", EditText.class);
    target.tvgetcode = Utils.findRequiredViewAsType(source, R.id.tvgetcode, "field 'tvgetcode'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutFra target = this.target;
    // Unbinding twice throws. The stored target is cleared before the fields so the binding stops
    // referring to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShoujihao = null;
    target.etcode = null;
    target.tvgetcode = null;
    target.tvSubmit = null;
  }
}
