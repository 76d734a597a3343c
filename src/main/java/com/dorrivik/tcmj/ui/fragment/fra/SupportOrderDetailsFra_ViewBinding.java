/*
 * Looks up the views of a SupportOrderDetailsFra layout by resource id, stores them in that
 * fragment's fields, and clears those fields again when asked. The constructor takes the fragment
 * and the inflated root view. It must run before the fragment reads any of its view fields. unbind
 * runs later, once, to drop the references. The only state is the target reference, which the
 * constructor sets and unbind clears, so a second unbind is rejected with an exception.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements the ButterKnife Unbinder contract, so the caller keeps this instance and calls unbind
 * when the fragment's views are torn down.
 */
public class SupportOrderDetailsFra_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; it is null after unbind, which is how a repeated unbind
   * is detected.
   */
  private SupportOrderDetailsFra target;

  /**
   * Marked for the main thread because it reads views out of the live hierarchy.
   */
  @UiThread
  public SupportOrderDetailsFra_ViewBinding(SupportOrderDetailsFra target, View source) {
    // Stored before any lookup so that unbind can later reach the same fragment.
    this.target = target;

    // findRequiredViewAsType searches source for the id and casts the result. If the view is
    // absent or of another type, it throws, naming the field through the description string. A
    // layout change that drops or retypes an id therefore fails here at bind time rather than
    // later with a null field.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    // RoundedImageView comes from the rounded image view library, so the layout must declare that
    // view type for this id or the cast check throws.
    target.riIcon = Utils.findRequiredViewAsType(source, R.id.riIcon, "field 'riIcon'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSku = Utils.findRequiredViewAsType(source, R.id.tvSku, "field 'tvSku'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tvAllPrice, "field 'tvAllPrice'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
    // Image and layout fields use the same lookup; only the class argument differs, and it must
    // match the declared type of the field in the fragment.
    target.imCopy = Utils.findRequiredViewAsType(source, R.id.imCopy, "field 'imCopy'", ImageView.class);
    target.tvChuangjian = Utils.findRequiredViewAsType(source, R.id.tvChuangjian, "field 'tvChuangjian'", TextView.class);
    target.tvFukuan = Utils.findRequiredViewAsType(source, R.id.tvFukuan, "field 'tvFukuan'", TextView.class);
    // Both the TextView above and this LinearLayout are required lookups; leaving either id out of
    // the layout makes the whole constructor throw.
    target.llFukuan = Utils.findRequiredViewAsType(source, R.id.llFukuan, "field 'llFukuan'", LinearLayout.class);
    target.tvFahuo = Utils.findRequiredViewAsType(source, R.id.tvFahuo, "field 'tvFahuo'", TextView.class);
    target.llFahuo = Utils.findRequiredViewAsType(source, R.id.llFahuo, "field 'llFahuo'", LinearLayout.class);
    target.tvChengjiao = Utils.findRequiredViewAsType(source, R.id.tvChengjiao, "field 'tvChengjiao'", TextView.class);
    target.llChengjiao = Utils.findRequiredViewAsType(source, R.id.llChengjiao, "field 'llChengjiao'", LinearLayout.class);
    target.tvQuxaio = Utils.findRequiredViewAsType(source, R.id.tvQuxaio, "field 'tvQuxaio'", TextView.class);
    target.llQuxiao = Utils.findRequiredViewAsType(source, R.id.llQuxiao, "field 'llQuxiao'", LinearLayout.class);
    target.tvZuangtai = Utils.findRequiredViewAsType(source, R.id.tvZuangtai, "field 'tvZuangtai'", TextView.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
    target.imFnahui = Utils.findRequiredViewAsType(source, R.id.imFnahui, "field 'imFnahui'", ImageView.class);
    target.llfanhui = Utils.findRequiredViewAsType(source, R.id.llfanhui, "field 'llfanhui'", LinearLayout.class);
    target.tvTuikuan = Utils.findRequiredViewAsType(source, R.id.tvTuikuan, "field 'tvTuikuan'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    // Adding a bound view means adding its lookup here and its clearing line in unbind; without
    // the second, the view stays referenced after unbind.
    target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
    target.tvBiaozhun = Utils.findRequiredViewAsType(source, R.id.tvBiaozhun, "field 'tvBiaozhun'", TextView.class);
    target.tvJijian = Utils.findRequiredViewAsType(source, R.id.tvJijian, "field 'tvJijian'", TextView.class);
    target.tvLinggong = Utils.findRequiredViewAsType(source, R.id.tvLinggong, "field 'tvLinggong'", TextView.class);
    target.tvYuancheng = Utils.findRequiredViewAsType(source, R.id.tvYuancheng, "field 'tvYuancheng'", TextView.class);
    target.tvCuoshi = Utils.findRequiredViewAsType(source, R.id.tvCuoshi, "field 'tvCuoshi'", TextView.class);
    target.tvShuifei = Utils.findRequiredViewAsType(source, R.id.tvShuifei, "field 'tvShuifei'", TextView.class);
    target.llGongzhong = Utils.findRequiredViewAsType(source, R.id.llGongzhong, "field 'llGongzhong'", LinearLayout.class);
    target.llBiaozhun = Utils.findRequiredViewAsType(source, R.id.llBiaozhun, "field 'llBiaozhun'", LinearLayout.class);
    target.llJIjian = Utils.findRequiredViewAsType(source, R.id.llJIjian, "field 'llJIjian'", LinearLayout.class);
    target.llLinggong = Utils.findRequiredViewAsType(source, R.id.llLinggong, "field 'llLinggong'", LinearLayout.class);
    target.llYuancheng = Utils.findRequiredViewAsType(source, R.id.llYuancheng, "field 'llYuancheng'", LinearLayout.class);
    target.llCuoshi = Utils.findRequiredViewAsType(source, R.id.llCuoshi, "field 'llCuoshi'", LinearLayout.class);
    target.llShuifei = Utils.findRequiredViewAsType(source, R.id.llShuifei, "field 'llShuifei'", LinearLayout.class);
    target.tvXingming = Utils.findRequiredViewAsType(source, R.id.tvXingming, "field 'tvXingming'", TextView.class);
    target.llXingming = Utils.findRequiredViewAsType(source, R.id.llXingming, "field 'llXingming'", LinearLayout.class);
    target.tvShoujihao = Utils.findRequiredViewAsType(source, R.id.tvShoujihao, "field 'tvShoujihao'", TextView.class);
    target.llShoujihao = Utils.findRequiredViewAsType(source, R.id.llShoujihao, "field 'llShoujihao'", LinearLayout.class);
    target.tvMianji = Utils.findRequiredViewAsType(source, R.id.tvMianji, "field 'tvMianji'", TextView.class);
    target.llMianji = Utils.findRequiredViewAsType(source, R.id.llMianji, "field 'llMianji'", LinearLayout.class);
    target.tvJianjie = Utils.findRequiredViewAsType(source, R.id.tvJianjie, "field 'tvJianjie'", TextView.class);
    target.llJianjie = Utils.findRequiredViewAsType(source, R.id.llJianjie, "field 'llJianjie'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first while the clearing below still reaches
    // the fragment.
    SupportOrderDetailsFra target = this.target;
    // A second call finds null here and throws, so callers must unbind exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first marks this binding as spent before any view field is touched.
    this.target = null;

    // Setting the view fields to null means the fragment no longer holds the old view hierarchy,
    // so those views can be garbage collected while the fragment instance lives on.
    target.tvState = null;
    target.riIcon = null;
    target.tvName = null;
    target.tvSku = null;
    target.tvPrice = null;
    target.tvNumber = null;
    target.tvAllPrice = null;
    target.tvOrderPrice = null;
    target.tvOrderNum = null;
    target.imCopy = null;
    target.tvChuangjian = null;
    target.tvFukuan = null;
    target.llFukuan = null;
    target.tvFahuo = null;
    target.llFahuo = null;
    target.tvChengjiao = null;
    target.llChengjiao = null;
    target.tvQuxaio = null;
    target.llQuxiao = null;
    target.tvZuangtai = null;
    target.llCall = null;
    target.imFnahui = null;
    target.llfanhui = null;
    target.tvTuikuan = null;
    target.tvCancel = null;
    target.tvPay = null;
    target.tvDetail = null;
    target.llButton = null;
    target.tvBiaozhun = null;
    target.tvJijian = null;
    target.tvLinggong = null;
    target.tvYuancheng = null;
    target.tvCuoshi = null;
    target.tvShuifei = null;
    target.llGongzhong = null;
    target.llBiaozhun = null;
    target.llJIjian = null;
    target.llLinggong = null;
    target.llYuancheng = null;
    target.llCuoshi = null;
    target.llShuifei = null;
    target.tvXingming = null;
    target.llXingming = null;
    target.tvShoujihao = null;
    target.llShoujihao = null;
    target.tvMianji = null;
    target.llMianji = null;
    target.tvJianjie = null;
    target.llJianjie = null;
  }
}
