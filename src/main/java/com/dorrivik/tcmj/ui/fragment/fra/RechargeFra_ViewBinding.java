/*
 * Binds RechargeFra's cbWeChat and cbAlipay check boxes, its tvPay text view and the etYue input
 * from a root view, and releases them in unbind. The constructor must come before unbind, which
 * works only once.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class RechargeFra_ViewBinding implements Unbinder {
  private RechargeFra target;

  @UiThread
  public RechargeFra_ViewBinding(RechargeFra target, View source) {
    this.target = target;

    // The field names differ from the ids here (cbWeChat from cb_WeChat); the quoted string names
    // the field in the exception thrown when the id is missing or the view has another type.
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_WeChat, "field 'cbWeChat'", CheckBox.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_Alipay, "field 'cbAlipay'", CheckBox.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.etYue = Utils.findRequiredViewAsType(source, R.id.etYue, "field 'etYue'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbWeChat = null;
    target.cbAlipay = null;
    target.tvPay = null;
    target.etYue = null;
  }
}
