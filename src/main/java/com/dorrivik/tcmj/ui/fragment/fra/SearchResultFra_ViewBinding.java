/*
 * Binds the views of a search-results screen into the fields of a SearchResultFra using
 * ButterKnife, and later releases them. The constructor looks up each view by id under the given
 * root and casts it to its field's type. Unbind drops the reference to the fragment and nulls
 * every bound field so the views can be collected. Construction must come first, on the UI thread.
 * Unbind may run only once, since a second call finds the target already cleared and throws.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchResultFra_ViewBinding implements Unbinder {
  private SearchResultFra target;

  @UiThread
  public SearchResultFra_ViewBinding(SearchResultFra target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing under source or
    // the view is not of the given class, and the quoted field text names the field in that error.
    // So the root must hold all fifteen ids.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.llArea = Utils.findRequiredViewAsType(source, R.id.llArea, "field 'llArea'", LinearLayout.class);
    target.imXiaoliang = Utils.findRequiredViewAsType(source, R.id.imXiaoliang, "field 'imXiaoliang'", ImageView.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.llClass, "field 'llClass'", LinearLayout.class);
    target.imJuli = Utils.findRequiredViewAsType(source, R.id.imJuli, "field 'imJuli'", ImageView.class);
    target.llSpecification = Utils.findRequiredViewAsType(source, R.id.llSpecification, "field 'llSpecification'", LinearLayout.class);
    target.llScreen = Utils.findRequiredViewAsType(source, R.id.llScreen, "field 'llScreen'", LinearLayout.class);
    target.ryList = Utils.findRequiredViewAsType(source, R.id.ryList, "field 'ryList'", RecyclerView.class);
    target.smart = Utils.findRequiredViewAsType(source, R.id.smart, "field 'smart'", SmartRefreshLayout.class);
    target.tvZonghe = Utils.findRequiredViewAsType(source, R.id.tvZonghe, "field 'tvZonghe'", TextView.class);
    target.tvXiaoliang = Utils.findRequiredViewAsType(source, R.id.tvXiaoliang, "field 'tvXiaoliang'", TextView.class);
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tvJiage, "field 'tvJiage'", TextView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'ivNoData'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field cleared before any view is nulled, so the null
    // check turns a second unbind into an IllegalStateException instead of a silent repeat.
    SearchResultFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.llArea = null;
    target.imXiaoliang = null;
    target.llClass = null;
    target.imJuli = null;
    target.llSpecification = null;
    target.llScreen = null;
    target.ryList = null;
    target.smart = null;
    target.tvZonghe = null;
    target.tvXiaoliang = null;
    target.tvJiage = null;
    target.ivNoData = null;
    target.tvNoData = null;
    target.llNoData = null;
  }
}
