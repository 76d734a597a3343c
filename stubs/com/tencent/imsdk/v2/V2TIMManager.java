/* Stand-in for the Tencent cloud chat (IM) SDK, whose service runs only in native code against its
 * servers. This one keeps conversations and messages in the app's process (V2TIMMessageManager). */
package com.tencent.imsdk.v2;

public class V2TIMManager {
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }
}
