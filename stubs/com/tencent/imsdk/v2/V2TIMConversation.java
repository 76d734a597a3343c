/* Stand-in for the Tencent cloud chat (IM) SDK, whose service runs only in native code against its
 * servers. This one keeps conversations and messages in the app's process (V2TIMMessageManager). */
package com.tencent.imsdk.v2;

public class V2TIMConversation {
    /** One-to-one (C2C) conversation. */
    public static final int V2TIM_C2C = 1;
}
