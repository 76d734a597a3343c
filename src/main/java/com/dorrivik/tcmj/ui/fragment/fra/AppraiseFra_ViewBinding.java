/*
 * Binds AppraiseFra's views. The constructor finds the recycler view and the confirm button in the
 * inflated layout and assigns them to the fragment's fields; unbind sets the fields to null.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class AppraiseFra_ViewBinding implements Unbinder {
  private AppraiseFra target;

  public AppraiseFra_ViewBinding(AppraiseFra target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.okID = Utils.findRequiredViewAsType(source, R.id.okID, "field 'okID'", TextView.class);
  }

  @Override
  public void unbind() {
    AppraiseFra target = this.target;
    // Nulling target makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.okID = null;
  }
}
