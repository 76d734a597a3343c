/*
 * Fills the twenty-six view fields of a ShopDetailFra from a root view with ButterKnife, and
 * empties them again on unbind. The fields mix platform widgets with library ones: Banner,
 * RoundedImageView, MaterialRatingBar and SmartRefreshLayout. Most lookups are cast to the field's
 * class, while a few are taken as plain View. The constructor must run on the UI thread before the
 * fragment touches its fields. Unbind drops the fragment reference first, so only one unbind per
 * binding succeeds.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class ShopDetailFra_ViewBinding implements Unbinder {
  private ShopDetailFra target;

  @UiThread
  public ShopDetailFra_ViewBinding(ShopDetailFra target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view whose class does not match the one
    // given, makes findRequiredViewAsType throw with the quoted field text in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvJianji = Utils.findRequiredViewAsType(source, R.id.tvJianji, "field 'tvJianji'", TextView.class);
    target.tvGonggao = Utils.findRequiredViewAsType(source, R.id.tvGonggao, "field 'tvGonggao'", TextView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.imShoucang = Utils.findRequiredViewAsType(source, R.id.imShoucang, "field 'imShoucang'", ImageView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tvShoucang, "field 'tvShoucang'", TextView.class);
    target.llShoucang = Utils.findRequiredViewAsType(source, R.id.llShoucang, "field 'llShoucang'", LinearLayout.class);
    target.mrScore = Utils.findRequiredViewAsType(source, R.id.mrScore, "field 'mrScore'", MaterialRatingBar.class);
    target.tvLianxi = Utils.findRequiredViewAsType(source, R.id.tvLianxi, "field 'tvLianxi'", TextView.class);
    target.llQuanbu = Utils.findRequiredViewAsType(source, R.id.llQuanbu, "field 'llQuanbu'", LinearLayout.class);
    target.llTuijian = Utils.findRequiredViewAsType(source, R.id.llTuijian, "field 'llTuijian'", LinearLayout.class);
    target.llXinpin = Utils.findRequiredViewAsType(source, R.id.llXinpin, "field 'llXinpin'", LinearLayout.class);
    target.tvPingfen = Utils.findRequiredViewAsType(source, R.id.tvPingfen, "field 'tvPingfen'", TextView.class);
    target.imFinish = Utils.findRequiredViewAsType(source, R.id.imFinish, "field 'imFinish'", ImageView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    // findRequiredView takes no class, so these four fields accept any kind of view at their ids
    // and are used only through the View type.
    target.viewAll = Utils.findRequiredView(source, R.id.viewAll, "field 'viewAll'");
    target.videTuijian = Utils.findRequiredView(source, R.id.videTuijian, "field 'videTuijian'");
    target.viewXinpin = Utils.findRequiredView(source, R.id.viewXinpin, "field 'viewXinpin'");
    // The view at the id llDaohang is cast to ImageView, so the root must hold an ImageView at
    // that id or this lookup throws.
    target.llDaohang = Utils.findRequiredViewAsType(source, R.id.llDaohang, "field 'llDaohang'", ImageView.class);
    target.viewFenlei = Utils.findRequiredView(source, R.id.viewFenlei, "field 'viewFenlei'");
    target.tvFensi = Utils.findRequiredViewAsType(source, R.id.tvFensi, "field 'tvFensi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and clearing the field before nulling the views makes any second unbind
    // fail on the null check instead of repeating the work.
    ShopDetailFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.riIcon = null;
    target.tvName = null;
    target.tvJianji = null;
    target.tvGonggao = null;
    target.tvKefu = null;
    target.banner = null;
    target.tvSite = null;
    target.imShoucang = null;
    target.tvShoucang = null;
    target.llShoucang = null;
    target.mrScore = null;
    target.tvLianxi = null;
    target.llQuanbu = null;
    target.llTuijian = null;
    target.llXinpin = null;
    target.tvPingfen = null;
    target.imFinish = null;
    target.spinner = null;
    target.smart = null;
    target.viewAll = null;
    target.videTuijian = null;
    target.viewXinpin = null;
    target.llDaohang = null;
    target.viewFenlei = null;
    target.tvFensi = null;
  }
}
