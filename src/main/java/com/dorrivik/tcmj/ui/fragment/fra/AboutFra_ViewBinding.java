/*
 * Connects AboutFra's four TextView fields to the views with matching ids under the given root,
 * and clears them again on unbind. The constructor throws if a required view is missing or is not
 * a TextView. unbind may run only once; a second call throws.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;

public class AboutFra_ViewBinding implements Unbinder {
  private AboutFra target;

  @UiThread
  public AboutFra_ViewBinding(AboutFra target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tvMail, "field 'tvMail'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFra target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind finds it null and throws.
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvMail = null;
    target.tvContent = null;
  }
}
