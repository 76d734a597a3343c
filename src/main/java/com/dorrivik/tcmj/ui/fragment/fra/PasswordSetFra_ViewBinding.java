/*
 * Connects a PasswordSetFra to the views of its inflated layout and later detaches it. The
 * constructor looks up seven views by id in source and stores each one in the fragment's matching
 * field; unbind clears those fields so the fragment no longer holds views after teardown.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class PasswordSetFra_ViewBinding implements Unbinder {
  private PasswordSetFra target;

  /**
   * Each lookup throws when source has no view with that id or the view is of another type, so the
   * layout must define all seven ids with these classes.
   */
  public PasswordSetFra_ViewBinding(PasswordSetFra target, View source) {
    this.target = target;

    target.originalPassword = Utils.findRequiredViewAsType(source, R.id.originalPassword, "field 'originalPassword'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etEnterPassword = Utils.findRequiredViewAsType(source, R.id.etEnterPassword, "field 'etEnterPassword'", EditText.class);
    target.tvIssue = Utils.findRequiredViewAsType(source, R.id.tvIssue, "field 'tvIssue'", TextView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tvOriginal, "field 'tvOriginal'", TextView.class);
    target.tvgetcode = Utils.findRequiredViewAsType(source, R.id.tvgetcode, "field 'tvgetcode'", TextView.class);
    target.llSet = Utils.findRequiredViewAsType(source, R.id.llSet, "field 'llSet'", LinearLayout.class);
  }

  /**
   * Works once per binding: the first call nulls target, so any later call throws
   * IllegalStateException instead of clearing the fields again.
   */
  @Override
  public void unbind() {
    PasswordSetFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.originalPassword = null;
    target.etPassword = null;
    target.etEnterPassword = null;
    target.tvIssue = null;
    target.tvOriginal = null;
    target.tvgetcode = null;
    target.llSet = null;
  }
}
