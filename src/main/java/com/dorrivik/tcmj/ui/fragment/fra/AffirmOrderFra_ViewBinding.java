/*
 * Connects AffirmOrderFra's view fields to the views in its inflated layout and clears them again.
 * ButterKnife.bind in the fragment's onCreateView constructs it with the fragment and the root
 * view, and the fragment stores it as its Unbinder. onDestroyView calls unbind, after which the
 * fragment's view fields are null.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.view.AmountView2;
import com.makeramen.roundedimageview.RoundedImageView;

public class AffirmOrderFra_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second call can be detected.
   */
  private AffirmOrderFra target;

  @UiThread
  public AffirmOrderFra_ViewBinding(AffirmOrderFra target, View source) {
    this.target = target;

    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rlLogistics = Utils.findRequiredViewAsType(source, R.id.rlLogistics, "field 'rlLogistics'", RecyclerView.class);
    target.ns = Utils.findRequiredViewAsType(source, R.id.ns, "field 'ns'", NestedScrollView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.llSelectAddress = Utils.findRequiredViewAsType(source, R.id.llSelectAddress, "field 'llSelectAddress'", LinearLayout.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tvAllPrice, "field 'tvAllPrice'", TextView.class);
    target.etBeizhu = Utils.findRequiredViewAsType(source, R.id.etBeizhu, "field 'etBeizhu'", EditText.class);
    target.tvZonge = Utils.findRequiredViewAsType(source, R.id.tvZonge, "field 'tvZonge'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvXuanzedihi = Utils.findRequiredViewAsType(source, R.id.tvXuanzedihi, "field 'tvXuanzedihi'", TextView.class);
    target.llYouhuiquan = Utils.findRequiredViewAsType(source, R.id.llYouhuiquan, "field 'llYouhuiquan'", LinearLayout.class);
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", AmountView2.class);
    target.llFirast = Utils.findRequiredViewAsType(source, R.id.llFirast, "field 'llFirast'", LinearLayout.class);
    target.llFirst = Utils.findRequiredViewAsType(source, R.id.llFirst, "field 'llFirst'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AffirmOrderFra target = this.target;
    // A second call throws instead of passing silently, so each bind must be matched by exactly
    // one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on every bound view field of the fragment is null, which the null check in
    // myAddressList's success callback relies on.
    target.tvSite = null;
    target.tvName = null;
    target.rlLogistics = null;
    target.ns = null;
    target.tvPay = null;
    target.llButton = null;
    target.llSelectAddress = null;
    target.tvAllPrice = null;
    target.etBeizhu = null;
    target.tvZonge = null;
    target.tv = null;
    target.tvNumber = null;
    target.tvOrderPrice = null;
    target.tvPhone = null;
    target.tvXuanzedihi = null;
    target.llYouhuiquan = null;
    target.riIcon = null;
    target.tvProductName = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.amount = null;
    target.llFirast = null;
    target.llFirst = null;
  }
}
