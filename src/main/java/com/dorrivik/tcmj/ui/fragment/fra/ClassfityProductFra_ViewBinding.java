/*
 * Binds seven views of the inflated layout onto the matching fields of a ClassfityProductFra by
 * resource id and later clears them. Each lookup throws if its id is missing or the view has
 * another type, so the layout must contain all seven views. unbind nulls the same fields and works
 * only once. The product fragment's request callbacks check banner and smart for null to tell
 * whether the screen is still showing.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassfityProductFra_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private ClassfityProductFra target;

  public ClassfityProductFra_ViewBinding(ClassfityProductFra target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.fr = Utils.findRequiredViewAsType(source, R.id.fr, "field 'fr'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ClassfityProductFra target = this.target;
    // Calling unbind a second time on the same binding throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the fragment's late network callbacks return early instead of touching
    // the views.
    target.banner = null;
    target.recyclerView = null;
    target.smart = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.fr = null;
  }
}
