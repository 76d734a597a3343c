/*
 * Connects CostItemFra's @BindView fields to views in its inflated layout and clears them again.
 * The constructor looks up each id under the source view and casts it to the field's type.
 * Utils.findRequiredViewAsType fails when a view is missing or of another type, naming the field
 * in its message. unbind nulls every field and drops the target, so it can run only once for each
 * binding.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;

public class CostItemFra_ViewBinding implements Unbinder {
  private CostItemFra target;

  public CostItemFra_ViewBinding(CostItemFra target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etMainji = Utils.findRequiredViewAsType(source, R.id.etMainji, "field 'etMainji'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.etMiaoshu = Utils.findRequiredViewAsType(source, R.id.etMiaoshu, "field 'etMiaoshu'", EditText.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.tvShoufei = Utils.findRequiredViewAsType(source, R.id.tvShoufei, "field 'tvShoufei'", TextView.class);
  }

  @Override
  public void unbind() {
    CostItemFra target = this.target;
    // A null target marks the binding as already cleared, so a second unbind throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.etName = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etMainji = null;
    target.tvPrice = null;
    target.tvPay = null;
    target.etMiaoshu = null;
    target.llEmail = null;
    target.tvShoufei = null;
  }
}
