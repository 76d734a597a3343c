/* Stand-in for the Tencent cloud chat (IM) SDK, whose service runs only in native code against its
 * servers. This one keeps conversations and messages in the app's process (V2TIMMessageManager). */
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
