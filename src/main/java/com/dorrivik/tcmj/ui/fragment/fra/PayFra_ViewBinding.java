/*
 * Wires PayFra's seven view fields to views found by resource id in a given root view, and clears
 * them again in unbind. The constructor runs once on the UI thread after the layout exists; unbind
 * may then run once, and a second call throws.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class PayFra_ViewBinding implements Unbinder {
  private PayFra target;

  @UiThread
  public PayFra_ViewBinding(PayFra target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or the view is not the
    // requested type, so a layout change fails here at bind time.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_Alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWeChat = Utils.findRequiredViewAsType(source, R.id.cb_WeChat, "field 'cbWeChat'", CheckBox.class);
    target.cbYue = Utils.findRequiredViewAsType(source, R.id.cb_Yue, "field 'cbYue'", CheckBox.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.llYue = Utils.findRequiredViewAsType(source, R.id.llYue, "field 'llYue'", LinearLayout.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tvYue, "field 'tvYue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.cbAlipay = null;
    target.cbWeChat = null;
    target.cbYue = null;
    target.tvPay = null;
    target.llYue = null;
    target.tvYue = null;
  }
}
