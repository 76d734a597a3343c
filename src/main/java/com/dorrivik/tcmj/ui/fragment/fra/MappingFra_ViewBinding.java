/*
 * Binds the five views MappingFra uses, including the email row it hides, from its inflated root,
 * and nulls them on unbind.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;

public class MappingFra_ViewBinding implements Unbinder {
  private MappingFra target;

  public MappingFra_ViewBinding(MappingFra target, View source) {
    this.target = target;

    // Every lookup is required, so the costitem layout must contain all five ids with these
    // classes.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.tvShoufei = Utils.findRequiredViewAsType(source, R.id.tvShoufei, "field 'tvShoufei'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw, and afterwards MappingFra's checks on
    // banner and tvPrice see null.
    MappingFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvPrice = null;
    target.tvPay = null;
    target.llEmail = null;
    target.tvShoufei = null;
  }
}
