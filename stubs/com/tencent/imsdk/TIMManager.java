/* Stand-in for the Tencent cloud chat (IM) SDK, whose service runs only in native code against its
 * servers. This one keeps conversations and messages in the app's process (V2TIMMessageManager). */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();

    public static TIMManager getInstance() {
        return instance;
    }

    /** One conversation per peer with stored messages, the most recent first. */
    public List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (String peer : V2TIMManager.getMessageManager().getPeers()) list.add(new TIMConversation(peer));
        return list;
    }
}
