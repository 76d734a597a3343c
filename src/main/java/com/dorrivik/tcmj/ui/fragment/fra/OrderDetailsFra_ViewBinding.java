/*
 * Links 29 view fields of OrderDetailsFra to views looked up by id in its inflated layout, and
 * releases all of them on unbind. The constructor does every lookup at bind time, and each lookup
 * requires the id to exist with the stated view type, so a layout lacking any of them fails at
 * once. unbind clears the target reference first and then the same 29 fields, so the fragment
 * stops holding the view tree once its view is destroyed.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class OrderDetailsFra_ViewBinding implements Unbinder {
    private OrderDetailsFra target;

    /**
     * Lookups run in field order, so with several ids missing the exception names the first one;
     * the message passed with each lookup names the field being bound.
     */
    public OrderDetailsFra_ViewBinding(OrderDetailsFra target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Most of the fields from here down are TextViews and LinearLayouts; the type given in
        // each call must match the layout's element, or binding throws even though the id exists.
        target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tvAllPrice, "field 'tvAllPrice'", TextView.class);
        target.llfanhui = Utils.findRequiredViewAsType(source, R.id.llfanhui, "field 'llfanhui'", LinearLayout.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
        target.tvSite = Utils.findRequiredViewAsType(source, R.id.tvSite, "field 'tvSite'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tvOrderPrice, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tvOrderNum, "field 'tvOrderNum'", TextView.class);
        target.tvChuangjian = Utils.findRequiredViewAsType(source, R.id.tvChuangjian, "field 'tvChuangjian'", TextView.class);
        target.tvFukuan = Utils.findRequiredViewAsType(source, R.id.tvFukuan, "field 'tvFukuan'", TextView.class);
        target.tvFahuo = Utils.findRequiredViewAsType(source, R.id.tvFahuo, "field 'tvFahuo'", TextView.class);
        target.tvChengjiao = Utils.findRequiredViewAsType(source, R.id.tvChengjiao, "field 'tvChengjiao'", TextView.class);
        // Any view type can be cast here, so a field declared as LinearLayout in the fragment must
        // be a LinearLayout or a subclass in the layout.
        target.llCall = Utils.findRequiredViewAsType(source, R.id.llCall, "field 'llCall'", LinearLayout.class);
        target.imCopy = Utils.findRequiredViewAsType(source, R.id.imCopy, "field 'imCopy'", ImageView.class);
        target.llFukuan = Utils.findRequiredViewAsType(source, R.id.llFukuan, "field 'llFukuan'", LinearLayout.class);
        target.llFahuo = Utils.findRequiredViewAsType(source, R.id.llFahuo, "field 'llFahuo'", LinearLayout.class);
        target.llChengjiao = Utils.findRequiredViewAsType(source, R.id.llChengjiao, "field 'llChengjiao'", LinearLayout.class);
        target.llButton = Utils.findRequiredViewAsType(source, R.id.llButton, "field 'llButton'", LinearLayout.class);
        target.imFnahui = Utils.findRequiredViewAsType(source, R.id.imFnahui, "field 'imFnahui'", ImageView.class);
        target.tvTuikuan = Utils.findRequiredViewAsType(source, R.id.tvTuikuan, "field 'tvTuikuan'", TextView.class);
        target.tvQuxaio = Utils.findRequiredViewAsType(source, R.id.tvQuxaio, "field 'tvQuxaio'", TextView.class);
        target.llQuxiao = Utils.findRequiredViewAsType(source, R.id.llQuxiao, "field 'llQuxiao'", LinearLayout.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvZuangtai = Utils.findRequiredViewAsType(source, R.id.tvZuangtai, "field 'tvZuangtai'", TextView.class);
        target.tvChexiao = Utils.findRequiredViewAsType(source, R.id.tvChexiao, "field 'tvChexiao'", TextView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailsFra target = this.target;
        // A second unbind throws, because the first one set target to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must stay in step with the constructor: a field bound there but not cleared
        // here stays referenced after unbind, and one cleared here but not bound there is never
        // set.
        target.recyclerView = null;
        target.tvAllPrice = null;
        target.llfanhui = null;
        target.tvCancel = null;
        target.tvPay = null;
        target.tvDetail = null;
        target.tvState = null;
        target.tvSite = null;
        target.tvName = null;
        target.tvOrderPrice = null;
        target.tvOrderNum = null;
        target.tvChuangjian = null;
        target.tvFukuan = null;
        target.tvFahuo = null;
        target.tvChengjiao = null;
        target.llCall = null;
        target.imCopy = null;
        target.llFukuan = null;
        target.llFahuo = null;
        target.llChengjiao = null;
        target.llButton = null;
        target.imFnahui = null;
        target.tvTuikuan = null;
        target.tvQuxaio = null;
        target.llQuxiao = null;
        target.tvNumber = null;
        target.tvZuangtai = null;
        target.tvChexiao = null;
        target.tvShopName = null;
    }
}
