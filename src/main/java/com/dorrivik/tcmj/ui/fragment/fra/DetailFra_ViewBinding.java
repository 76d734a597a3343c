/*
 * Finds each of DetailFra's bound views by id under the inflated source view, checks its class and
 * stores it in the matching field. unbind reverses this by nulling the same 22 fields and
 * forgetting the target. Because unbind sets target to null first, a second call throws
 * IllegalStateException instead of running again. If any id is missing from the layout, or belongs
 * to a view of another class, the constructor throws through Utils.findRequiredViewAsType, with
 * the field's name in the message.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DetailFra_ViewBinding implements Unbinder {
  private DetailFra target;

  /**
   * Each field assigned here must also be nulled in unbind; a field left out of unbind keeps
   * holding its view after the bindings are cleared.
   */
  public DetailFra_ViewBinding(DetailFra target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSalenum = Utils.findRequiredViewAsType(source, R.id.tvSalenum, "field 'tvSalenum'", TextView.class);
    target.tvSkunum = Utils.findRequiredViewAsType(source, R.id.tvSkunum, "field 'tvSkunum'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // recyclerView and rySku are two separate RecyclerViews, bound under different ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imEnshrine = Utils.findRequiredViewAsType(source, R.id.imEnshrine, "field 'imEnshrine'", ImageView.class);
    target.tvEnshrine = Utils.findRequiredViewAsType(source, R.id.tvEnshrine, "field 'tvEnshrine'", TextView.class);
    target.llEnshrine = Utils.findRequiredViewAsType(source, R.id.llEnshrine, "field 'llEnshrine'", LinearLayout.class);
    target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tvAddCar, "field 'tvAddCar'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvFuhao = Utils.findRequiredViewAsType(source, R.id.tvFuhao, "field 'tvFuhao'", TextView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.rySku = Utils.findRequiredViewAsType(source, R.id.rySku, "field 'rySku'", RecyclerView.class);
    target.rlSku = Utils.findRequiredViewAsType(source, R.id.rlSku, "field 'rlSku'", RelativeLayout.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.llKefu, "field 'llKefu'", LinearLayout.class);
    target.llShop = Utils.findRequiredViewAsType(source, R.id.llShop, "field 'llShop'", LinearLayout.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tvLook, "field 'tvLook'", TextView.class);
    target.tvZishi = Utils.findRequiredViewAsType(source, R.id.tvZishi, "field 'tvZishi'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, and that null is the only sign a later call has to show
    // that unbind already ran.
    this.target = null;

    target.banner = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvSalenum = null;
    target.tvSkunum = null;
    // Only the reference is dropped here; this class does not destroy the WebView.
    target.webView = null;
    target.recyclerView = null;
    target.imEnshrine = null;
    target.tvEnshrine = null;
    target.llEnshrine = null;
    target.tvAddCar = null;
    target.tvBuy = null;
    target.ll = null;
    target.tvOldPrice = null;
    target.tvFuhao = null;
    target.smart = null;
    target.rySku = null;
    target.rlSku = null;
    target.llKefu = null;
    target.llShop = null;
    target.tvLook = null;
    target.tvZishi = null;
  }
}
