/*
 * Binds SearchFra's ten view fields, among them two TagFlowLayout containers and a RecyclerView,
 * from a root view, and nulls each of them in unbind. The constructor runs on the UI thread once
 * the layout is inflated. Unbind then clears the target reference, so a second call throws
 * IllegalStateException.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFra_ViewBinding implements Unbinder {
  private SearchFra target;

  @UiThread
  public SearchFra_ViewBinding(SearchFra target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    target.flowHistory = Utils.findRequiredViewAsType(source, R.id.flowHistory, "field 'flowHistory'", TagFlowLayout.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", TextView.class);
    target.flowTop = Utils.findRequiredViewAsType(source, R.id.flowTop, "field 'flowTop'", TagFlowLayout.class);
    target.inClear = Utils.findRequiredViewAsType(source, R.id.inClear, "field 'inClear'", ImageView.class);
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    // Three fields use ids spelled unlike their names: mSwitchll from switch_ll, tvSelGoods from
    // sel_goods and tvSelShop from sel_shop. Renaming an id means editing these lookups.
    target.mSwitchll = Utils.findRequiredViewAsType(source, R.id.switch_ll, "field 'mSwitchll'", LinearLayout.class);
    target.tvSelGoods = Utils.findRequiredViewAsType(source, R.id.sel_goods, "field 'tvSelGoods'", TextView.class);
    target.tvSelShop = Utils.findRequiredViewAsType(source, R.id.sel_shop, "field 'tvSelShop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no reference to the
    // released views. A new field needs both a lookup above and a line here.
    target.etSearch = null;
    target.tvSearch = null;
    target.flowHistory = null;
    target.tvClear = null;
    target.flowTop = null;
    target.inClear = null;
    target.recycleview = null;
    target.mSwitchll = null;
    target.tvSelGoods = null;
    target.tvSelShop = null;
  }
}
