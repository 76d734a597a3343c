/* Stand-in for the Tencent cloud chat (IM) SDK, whose service runs only in native code against its
 * servers. This one keeps conversations and messages in the app's process (V2TIMMessageManager). */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The in-process message store: each peer's one-to-one messages, with listeners told of every change. */
public class V2TIMMessageManager {
    private final List<String> peers = new ArrayList<>(); // the most recent conversation first
    private final Map<String, List<V2TIMMessage>> messages = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();

    V2TIMMessageManager() {
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        List<V2TIMMessage> list = messages.get(userID);
        if (list == null) {
            if (callback != null) callback.onError(-1, "no conversation with " + userID);
            return;
        }
        for (V2TIMMessage m : list) m.read = true;
        changed();
        if (callback != null) callback.onSuccess();
    }

    /** Stores a message sent from this app to userID; false when there is no peer or no message. */
    public boolean send(String userID, V2TIMMessage message) {
        if (userID == null || userID.isEmpty() || message == null) return false;
        message.self = true;
        message.read = true;
        List<V2TIMMessage> list = messages.get(userID);
        if (list == null) messages.put(userID, list = new ArrayList<>());
        if (!list.contains(message)) list.add(message);
        peers.remove(userID);
        peers.add(0, userID);
        changed();
        return true;
    }

    public List<String> getPeers() {
        return new ArrayList<>(peers);
    }

    public List<V2TIMMessage> getMessages(String userID) {
        List<V2TIMMessage> list = messages.get(userID);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    public int getUnreadCount(String userID) {
        int n = 0;
        for (V2TIMMessage m : getMessages(userID)) if (!m.read) n++;
        return n;
    }

    public void deleteConversation(String userID) {
        if (messages.remove(userID) == null) return;
        peers.remove(userID);
        changed();
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void changed() {
        for (Runnable r : new ArrayList<>(listeners)) r.run();
    }
}
