/*
 * Connects each view field of SmartSocietyAct to its view in the layout. The constructor looks up
 * each view by its id, by default in the activity window's decor view, and stores it in the
 * matching field. unbind sets all the fields back to null and clears the target.
 */
package com.dorrivik.tcmj.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartSocietyAct_ViewBinding implements Unbinder {
  private SmartSocietyAct target;

  public SmartSocietyAct_ViewBinding(SmartSocietyAct target) {
    // The decor view holds the views only after setContentView has run, which onCreate does before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SmartSocietyAct_ViewBinding(SmartSocietyAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text names the field in that error.
    target.imSearch = Utils.findRequiredViewAsType(source, R.id.imSearch, "field 'imSearch'", ImageView.class);
    target.llSeach = Utils.findRequiredViewAsType(source, R.id.llSeach, "field 'llSeach'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvRemn = Utils.findRequiredViewAsType(source, R.id.tvRemn, "field 'tvRemn'", TextView.class);
    target.tvHaoping = Utils.findRequiredViewAsType(source, R.id.tvHaoping, "field 'tvHaoping'", TextView.class);
    target.tvJuli = Utils.findRequiredViewAsType(source, R.id.tvJuli, "field 'tvJuli'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SmartSocietyAct target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imSearch = null;
    target.llSeach = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.smart = null;
    target.tvRemn = null;
    target.tvHaoping = null;
    target.tvJuli = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
