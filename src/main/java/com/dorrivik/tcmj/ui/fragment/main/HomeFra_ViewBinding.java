/*
 * Attaches seventeen view fields of HomeFra to views looked up by id in a source view, and
 * detaches them again. Construction must happen after a layout holding every listed id exists,
 * because each lookup is required and throws if its id is absent or the view is not of the stated
 * class. unbind copies the target to a local, clears the binder's own reference, then nulls each
 * field, so the fragment holds no views once unbound.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;

public class HomeFra_ViewBinding implements Unbinder {
  private HomeFra target;

  /**
   * Runs on the UI thread and needs source to contain every id below; one missing view stops the
   * whole binding.
   */
  @UiThread
  public HomeFra_ViewBinding(HomeFra target, View source) {
    this.target = target;

    target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
    target.imShopCar = Utils.findRequiredViewAsType(source, R.id.imShopCar, "field 'imShopCar'", ImageView.class);
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tvCartCount, "field 'tvCartCount'", TextView.class);
    target.imSearch = Utils.findRequiredViewAsType(source, R.id.imSearch, "field 'imSearch'", ImageView.class);
    target.llSeach = Utils.findRequiredViewAsType(source, R.id.llSeach, "field 'llSeach'", LinearLayout.class);
    // llSeach and llseach differ only in letter case. They are separate ids and separate fields,
    // so renaming one must leave the other untouched.
    target.llseach = Utils.findRequiredViewAsType(source, R.id.llseach, "field 'llseach'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvNewChakan = Utils.findRequiredViewAsType(source, R.id.tvNewChakan, "field 'tvNewChakan'", TextView.class);
    // Here the id ry_xinpin and the field ryXinpin have different forms. The quoted text names the
    // field for the error message, not the id.
    target.ryXinpin = Utils.findRequiredViewAsType(source, R.id.ry_xinpin, "field 'ryXinpin'", RecyclerView.class);
    target.tvTeGengduo = Utils.findRequiredViewAsType(source, R.id.tvTeGengduo, "field 'tvTeGengduo'", TextView.class);
    target.ryTejia = Utils.findRequiredViewAsType(source, R.id.ryTejia, "field 'ryTejia'", RecyclerView.class);
    target.tvRenGengduo = Utils.findRequiredViewAsType(source, R.id.tvRenGengduo, "field 'tvRenGengduo'", TextView.class);
    target.ryRenqi = Utils.findRequiredViewAsType(source, R.id.ryRenqi, "field 'ryRenqi'", RecyclerView.class);
    target.yinxiaobanner = Utils.findRequiredViewAsType(source, R.id.yinxiaobanner, "field 'yinxiaobanner'", Banner.class);
    target.tvYingxiao = Utils.findRequiredViewAsType(source, R.id.tvYingxiao, "field 'tvYingxiao'", TextView.class);
    target.ryPager = Utils.findRequiredViewAsType(source, R.id.ryPager, "field 'ryPager'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFra target = this.target;
    // A null target means unbind already ran; the exception makes a second unbind fail loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. A field added to one list must be added
    // to the other, or it keeps a view after unbinding.
    target.tvSite = null;
    target.imShopCar = null;
    target.tvCartCount = null;
    target.imSearch = null;
    target.llSeach = null;
    target.llseach = null;
    target.banner = null;
    target.viewpager = null;
    target.tvNewChakan = null;
    target.ryXinpin = null;
    target.tvTeGengduo = null;
    target.ryTejia = null;
    target.tvRenGengduo = null;
    target.ryRenqi = null;
    target.yinxiaobanner = null;
    target.tvYingxiao = null;
    target.ryPager = null;
  }
}
