/*
 * Binds ShoppingCarFra's view fields to views found in an inflated layout and releases them again.
 * The constructor looks up each id in source and assigns it with its typed class. Butter Knife's
 * findRequiredViewAsType throws if the view is missing or has a different type. unbind nulls every
 * field and drops the target reference.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class ShoppingCarFra_ViewBinding implements Unbinder {
  private ShoppingCarFra target;

  @UiThread
  public ShoppingCarFra_ViewBinding(ShoppingCarFra target, View source) {
    this.target = target;

    target.tvDelate = Utils.findRequiredViewAsType(source, R.id.tvDelate, "field 'tvDelate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ryProduct = Utils.findRequiredViewAsType(source, R.id.ryProduct, "field 'ryProduct'", RecyclerView.class);
    target.imageSel = Utils.findRequiredViewAsType(source, R.id.imageSel, "field 'imageSel'", ImageView.class);
    // The layout id differs in spelling from the field name; the message string names the field so
    // that a failure points to the right member.
    target.tvSellMoeney = Utils.findRequiredViewAsType(source, R.id.tv_sell_moeney, "field 'tvSellMoeney'", TextView.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.llAmount, "field 'llAmount'", LinearLayout.class);
    target.tvAccounts = Utils.findRequiredViewAsType(source, R.id.tv_accounts, "field 'tvAccounts'", TextView.class);
    target.tvQUguangguang = Utils.findRequiredViewAsType(source, R.id.tvQUguangguang, "field 'tvQUguangguang'", TextView.class);
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.llNodata, "field 'llNodata'", LinearLayout.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCarFra target = this.target;
    // The target reference is cleared on the first call, so calling unbind a second time throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelate = null;
    target.recyclerView = null;
    target.ryProduct = null;
    target.imageSel = null;
    target.tvSellMoeney = null;
    target.llAmount = null;
    target.tvAccounts = null;
    target.tvQUguangguang = null;
    target.llNodata = null;
    target.llButton = null;
  }
}
