/*
 * Binds ChatFra's chatLayout field: the constructor looks up R.id.chat_layout and fails if that
 * view is missing or is not a ChatLayout, and unbind clears the field.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorrivik.tcmj.R;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

public class ChatFra_ViewBinding implements Unbinder {
  private ChatFra target;

  @UiThread
  public ChatFra_ViewBinding(ChatFra target, View source) {
    this.target = target;

    target.chatLayout = Utils.findRequiredViewAsType(source, R.id.chat_layout, "field 'chatLayout'", ChatLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFra target = this.target;
    // The target is nulled before the field is, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatLayout = null;
  }
}
