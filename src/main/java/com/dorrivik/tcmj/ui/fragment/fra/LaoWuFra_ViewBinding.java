/*
 * Looks up LaoWuFra's ten views in the inflated layout by id, assigns them to the fragment's
 * fields, and nulls those fields again on unbind.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class LaoWuFra_ViewBinding implements Unbinder {
  private LaoWuFra target;

  @UiThread
  public LaoWuFra_ViewBinding(LaoWuFra target, View source) {
    // The fragment is kept so unbind can clear the same fields later.
    this.target = target;

    // A "required" lookup raises an error naming the field in the given string when the id is
    // missing or the view has the wrong type, instead of leaving the field null.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.tvJijian = Utils.findRequiredViewAsType(source, R.id.tvJijian, "field 'tvJijian'", TextView.class);
    target.tvLinggong = Utils.findRequiredViewAsType(source, R.id.tvLinggong, "field 'tvLinggong'", TextView.class);
    target.tvYuancheng = Utils.findRequiredViewAsType(source, R.id.tvYuancheng, "field 'tvYuancheng'", TextView.class);
    target.tvCuoshi = Utils.findRequiredViewAsType(source, R.id.tvCuoshi, "field 'tvCuoshi'", TextView.class);
    target.tvShui = Utils.findRequiredViewAsType(source, R.id.tvShui, "field 'tvShui'", TextView.class);
    target.tvHeji = Utils.findRequiredViewAsType(source, R.id.tvHeji, "field 'tvHeji'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    target.etBiaozhun = Utils.findRequiredViewAsType(source, R.id.etBiaozhun, "field 'etBiaozhun'", EditText.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tvKefu, "field 'tvKefu'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaoWuFra target = this.target;
    // A second unbind fails here. Dropping target first means the binding no longer refers to the
    // fragment, even before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.tvJijian = null;
    target.tvLinggong = null;
    target.tvYuancheng = null;
    target.tvCuoshi = null;
    target.tvShui = null;
    target.tvHeji = null;
    target.tvPay = null;
    target.etBiaozhun = null;
    target.tvKefu = null;
  }
}
