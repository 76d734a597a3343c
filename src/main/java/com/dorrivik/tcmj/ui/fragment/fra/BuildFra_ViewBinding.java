/*
 * Connects BuildFra's view fields to the views in its inflated layout, and disconnects them again.
 * The constructor, reached through ButterKnife.bind in onCreateView, looks up six views by id and
 * assigns them to the target. unbind, called from onDestroyView, nulls those same fields and
 * forgets the target, so it can run only once.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.ymex.widget.banner.Banner;

import com.dorrivik.tcmj.R;

public class BuildFra_ViewBinding implements Unbinder {
  private BuildFra target;

  public BuildFra_ViewBinding(BuildFra target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is of another type, so
    // the layout must contain all six views.
    target.yinxiaobanner = Utils.findRequiredViewAsType(source, R.id.yinxiaobanner, "field 'yinxiaobanner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvLaoWu = Utils.findRequiredViewAsType(source, R.id.tvLaoWu, "field 'tvLaoWu'", TextView.class);
    target.tvJichu = Utils.findRequiredViewAsType(source, R.id.tvJichu, "field 'tvJichu'", TextView.class);
    target.tvZhuangxiu = Utils.findRequiredViewAsType(source, R.id.tvZhuangxiu, "field 'tvZhuangxiu'", TextView.class);
    target.tvJianzhuang = Utils.findRequiredViewAsType(source, R.id.tvJianzhuang, "field 'tvJianzhuang'", TextView.class);
  }

  @Override
  public void unbind() {
    BuildFra target = this.target;
    // Clearing target before nulling the fields makes a second unbind throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments BuildFra sees null views, which is what its banner callback tests
    // for.
    target.yinxiaobanner = null;
    target.recyclerView = null;
    target.tvLaoWu = null;
    target.tvJichu = null;
    target.tvZhuangxiu = null;
    target.tvJianzhuang = null;
  }
}
