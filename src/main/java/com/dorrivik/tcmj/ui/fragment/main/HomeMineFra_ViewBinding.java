/*
 * Attaches thirty-nine view fields of HomeMineFra to views found by id in a source view, and
 * detaches them again. The constructor looks up each id in turn with Utils.findRequiredViewAsType,
 * which casts the view to the stated class and throws, naming the quoted field, when the id is
 * missing or the class does not match. The first failure ends construction, so all fields before
 * it are set and none after it. unbind may run once: it drops the binder's reference to the target
 * first, then nulls the fields in the same order they were bound.
 */
package com.dorrivik.tcmj.ui.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeMineFra_ViewBinding implements Unbinder {
  private HomeMineFra target;

  /**
   * The source view must already hold the inflated layout, because every lookup here is required.
   */
  @UiThread
  public HomeMineFra_ViewBinding(HomeMineFra target, View source) {
    this.target = target;

    // The quoted text appears only in the error message and must name the field it fills; the id
    // argument decides which view is found.
    target.imMessage = Utils.findRequiredViewAsType(source, R.id.imMessage, "field 'imMessage'", ImageView.class);
    target.tvMineCartCount = Utils.findRequiredViewAsType(source, R.id.tvMineCartCount, "field 'tvMineCartCount'", TextView.class);
    target.rlMessage = Utils.findRequiredViewAsType(source, R.id.rlMessage, "field 'rlMessage'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvDaili = Utils.findRequiredViewAsType(source, R.id.tvDaili, "field 'tvDaili'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    // riIcon is checked against RoundedImageView, so the layout must declare that class or a
    // subclass there; a plain ImageView at this id throws.
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.llUser, "field 'llUser'", LinearLayout.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.tvYue, "field 'tvYue'", TextView.class);
    target.tvChongzhi = Utils.findRequiredViewAsType(source, R.id.tvChongzhi, "field 'tvChongzhi'", TextView.class);
    target.llYue = Utils.findRequiredViewAsType(source, R.id.llYue, "field 'llYue'", LinearLayout.class);
    // The id tv_all and the field tvAll have different forms; the R.id constant and the field are
    // linked only by this line.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.llDaifukuan = Utils.findRequiredViewAsType(source, R.id.llDaifukuan, "field 'llDaifukuan'", LinearLayout.class);
    target.llDaifahuo = Utils.findRequiredViewAsType(source, R.id.llDaifahuo, "field 'llDaifahuo'", LinearLayout.class);
    target.llDaishouhuo = Utils.findRequiredViewAsType(source, R.id.llDaishouhuo, "field 'llDaishouhuo'", LinearLayout.class);
    target.llDaipingjia = Utils.findRequiredViewAsType(source, R.id.llDaipingjia, "field 'llDaipingjia'", LinearLayout.class);
    target.llTuikuan = Utils.findRequiredViewAsType(source, R.id.llTuikuan, "field 'llTuikuan'", LinearLayout.class);
    target.llattract = Utils.findRequiredViewAsType(source, R.id.llattract, "field 'llattract'", LinearLayout.class);
    target.llCollect = Utils.findRequiredViewAsType(source, R.id.llCollect, "field 'llCollect'", LinearLayout.class);
    target.llYouhuiquan = Utils.findRequiredViewAsType(source, R.id.llYouhuiquan, "field 'llYouhuiquan'", LinearLayout.class);
    target.llAuth = Utils.findRequiredViewAsType(source, R.id.llAuth, "field 'llAuth'", LinearLayout.class);
    target.llPaySet = Utils.findRequiredViewAsType(source, R.id.llPaySet, "field 'llPaySet'", LinearLayout.class);
    target.llSet = Utils.findRequiredViewAsType(source, R.id.llSet, "field 'llSet'", LinearLayout.class);
    target.llSetUp = Utils.findRequiredViewAsType(source, R.id.llSetUp, "field 'llSetUp'", LinearLayout.class);
    target.llEnter = Utils.findRequiredViewAsType(source, R.id.llEnter, "field 'llEnter'", LinearLayout.class);
    target.llAcceptance = Utils.findRequiredViewAsType(source, R.id.llAcceptance, "field 'llAcceptance'", LinearLayout.class);
    target.llBaozhang = Utils.findRequiredViewAsType(source, R.id.llBaozhang, "field 'llBaozhang'", LinearLayout.class);
    target.llShezhi = Utils.findRequiredViewAsType(source, R.id.llShezhi, "field 'llShezhi'", LinearLayout.class);
    target.llSupport = Utils.findRequiredViewAsType(source, R.id.llSupport, "field 'llSupport'", LinearLayout.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tvLabel, "field 'tvLabel'", TextView.class);
    target.llKefu = Utils.findRequiredViewAsType(source, R.id.llKefu, "field 'llKefu'", LinearLayout.class);
    target.tvTiXian = Utils.findRequiredViewAsType(source, R.id.tvTiXian, "field 'tvTiXian'", TextView.class);
    // Id and field names are used exactly as written, for example tvDaifukaun beside llDaifukuan.
    // Renaming either means changing the layout id, the field and this line together.
    target.tvDaifukaun = Utils.findRequiredViewAsType(source, R.id.tvDaifukaun, "field 'tvDaifukaun'", TextView.class);
    target.tvDaifahuo = Utils.findRequiredViewAsType(source, R.id.tvDaifahuo, "field 'tvDaifahuo'", TextView.class);
    target.tvDaiShouhuo = Utils.findRequiredViewAsType(source, R.id.tvDaiShouhuo, "field 'tvDaiShouhuo'", TextView.class);
    target.tvPingjia = Utils.findRequiredViewAsType(source, R.id.tvPingjia, "field 'tvPingjia'", TextView.class);
    target.tvShou = Utils.findRequiredViewAsType(source, R.id.tvShou, "field 'tvShou'", TextView.class);
    target.tvDianState = Utils.findRequiredViewAsType(source, R.id.tvDianState, "field 'tvDianState'", TextView.class);
    // tvshigongstate is the last required lookup, so it is set only if all thirty-eight views
    // before it were found.
    target.tvshigongstate = Utils.findRequiredViewAsType(source, R.id.tvshigongstate, "field 'tvshigongstate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields can still be
    // nulled after the binder lets go of the fragment.
    HomeMineFra target = this.target;
    // A null target means unbind already ran; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the thirty-nine fields bound in the constructor is nulled here. A field added there
    // but not here would keep its view after unbinding.
    target.imMessage = null;
    target.tvMineCartCount = null;
    target.rlMessage = null;
    target.tvName = null;
    target.tvDaili = null;
    target.tvId = null;
    target.riIcon = null;
    target.llUser = null;
    target.tvYue = null;
    target.tvChongzhi = null;
    target.llYue = null;
    target.tvAll = null;
    target.llDaifukuan = null;
    target.llDaifahuo = null;
    target.llDaishouhuo = null;
    target.llDaipingjia = null;
    target.llTuikuan = null;
    target.llattract = null;
    target.llCollect = null;
    target.llYouhuiquan = null;
    target.llAuth = null;
    target.llPaySet = null;
    target.llSet = null;
    target.llSetUp = null;
    target.llEnter = null;
    target.llAcceptance = null;
    target.llBaozhang = null;
    target.llShezhi = null;
    target.llSupport = null;
    target.tvLabel = null;
    target.llKefu = null;
    target.tvTiXian = null;
    target.tvDaifukaun = null;
    target.tvDaifahuo = null;
    target.tvDaiShouhuo = null;
    target.tvPingjia = null;
    target.tvShou = null;
    target.tvDianState = null;
    target.tvshigongstate = null;
  }
}
