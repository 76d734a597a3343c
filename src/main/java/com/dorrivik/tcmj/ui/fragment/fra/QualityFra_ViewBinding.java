/*
 * Connects a QualityFra to nine views found by id in source and detaches them again.
 * QualityFra.onCreateView creates it through ButterKnife.bind and keeps the returned Unbinder;
 * onDestroyView calls unbind, which nulls every bound field.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;

public class QualityFra_ViewBinding implements Unbinder {
  private QualityFra target;

  /**
   * Each lookup throws when source lacks the id or the view is of another class. So fra_quality,
   * which onCreateView inflates as source, must hold all nine ids with these types.
   */
  public QualityFra_ViewBinding(QualityFra target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etMainji = Utils.findRequiredViewAsType(source, R.id.etMainji, "field 'etMainji'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcvImg, "field 'rcvImg'", RecyclerView.class);
    target.tvBiaozhun = Utils.findRequiredViewAsType(source, R.id.tvBiaozhun, "field 'tvBiaozhun'", TextView.class);
    target.llUnopen = Utils.findRequiredViewAsType(source, R.id.llUnopen, "field 'llUnopen'", LinearLayout.class);
  }

  /**
   * After this call the fragment's view fields are null, which QualityFra's network callbacks test
   * for before touching views. A second call throws, because target is already null.
   */
  @Override
  public void unbind() {
    QualityFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.etName = null;
    target.etPhone = null;
    target.etMainji = null;
    target.tvPrice = null;
    target.tvPay = null;
    target.rcvImg = null;
    target.tvBiaozhun = null;
    target.llUnopen = null;
  }
}
