package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;

public class JianzhuangFra_ViewBinding implements Unbinder {
  private JianzhuangFra target;

  public JianzhuangFra_ViewBinding(JianzhuangFra target, View source) {
    this.target = target;

    target.yinxiaobanner = Utils.findRequiredViewAsType(source, R.id.yinxiaobanner, "field 'yinxiaobanner'", Banner.class);
    target.tvShuoming = Utils.findRequiredViewAsType(source, R.id.tvShuoming, "field 'tvShuoming'", TextView.class);
    target.spSheji = Utils.findRequiredViewAsType(source, R.id.spSheji, "field 'spSheji'", Spinner.class);
    target.tvQusheji = Utils.findRequiredViewAsType(source, R.id.tvQusheji, "field 'tvQusheji'", TextView.class);
    target.spShigong = Utils.findRequiredViewAsType(source, R.id.spShigong, "field 'spShigong'", Spinner.class);
    target.erPhone = Utils.findRequiredViewAsType(source, R.id.erPhone, "field 'erPhone'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvTijiao = Utils.findRequiredViewAsType(source, R.id.tvTijiao, "field 'tvTijiao'", TextView.class);
    target.tvSheji = Utils.findRequiredViewAsType(source, R.id.tvSheji, "field 'tvSheji'", TextView.class);
    target.tvShigong = Utils.findRequiredViewAsType(source, R.id.tvShigong, "field 'tvShigong'", TextView.class);
  }

  @Override
  public void unbind() {
    JianzhuangFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yinxiaobanner = null;
    target.tvShuoming = null;
    target.spSheji = null;
    target.tvQusheji = null;
    target.spShigong = null;
    target.erPhone = null;
    target.etEmail = null;
    target.tvPrice = null;
    target.tvTijiao = null;
    target.tvSheji = null;
    target.tvShigong = null;
  }
}
