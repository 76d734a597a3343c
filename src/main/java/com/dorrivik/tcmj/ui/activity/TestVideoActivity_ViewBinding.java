/*
 * Butter Knife binder that looks up TestVideoActivity's five annotated views by id and writes them
 * into its fields, then clears them on unbind. The one-argument constructor binds against the
 * window's decor view.
 */
package com.dorrivik.tcmj.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.dorrivik.tcmj.R;

public class TestVideoActivity_ViewBinding implements Unbinder {
  private TestVideoActivity target;

  @UiThread
  public TestVideoActivity_ViewBinding(TestVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestVideoActivity_ViewBinding(TestVideoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the quoted
    // field in the message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", JzvdStd.class);
    target.imbg = Utils.findRequiredViewAsType(source, R.id.imbg, "field 'imbg'", ImageView.class);
    target.navileft = Utils.findRequiredViewAsType(source, R.id.navileft, "field 'navileft'", ImageView.class);
    target.naviTitle = Utils.findRequiredViewAsType(source, R.id.navi_title, "field 'naviTitle'", TextView.class);
    target.nv = Utils.findRequiredViewAsType(source, R.id.nv, "field 'nv'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestVideoActivity target = this.target;
    // Because target is nulled below before the fields are cleared, any second call to unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.imbg = null;
    target.navileft = null;
    target.naviTitle = null;
    target.nv = null;
  }
}
