/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** Draws a custom message into its bubble. */
public interface IOnCustomMessageDrawListener {
    void onDraw(ICustomMessageViewGroup parent, MessageInfo info);
}
