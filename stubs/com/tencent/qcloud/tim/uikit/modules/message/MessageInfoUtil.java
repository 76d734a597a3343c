/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    /** A custom message whose data are the bytes of the given string. */
    public static MessageInfo buildCustomMessage(String data) {
        return new MessageInfo(new V2TIMMessage(data.getBytes(StandardCharsets.UTF_8)));
    }
}
