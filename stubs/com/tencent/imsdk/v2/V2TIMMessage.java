/* Stand-in for the Tencent cloud chat (IM) SDK, whose service runs only in native code against its
 * servers. This one keeps conversations and messages in the app's process (V2TIMMessageManager). */
package com.tencent.imsdk.v2;

/** A text or custom message. */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;

    private final int elemType;
    private final String text;
    private final V2TIMCustomElem customElem;
    boolean self, read;

    public V2TIMMessage(String text) {
        elemType = V2TIM_ELEM_TYPE_TEXT;
        this.text = text;
        customElem = null;
    }

    public V2TIMMessage(byte[] customData) {
        elemType = V2TIM_ELEM_TYPE_CUSTOM;
        text = null;
        customElem = new V2TIMCustomElem(customData);
    }

    public int getElemType() {
        return elemType;
    }

    /** The text of a text message, else null. */
    public String getText() {
        return text;
    }

    /** The custom element of a custom message, else null. */
    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    /** True for a message sent from this app. */
    public boolean isSelf() {
        return self;
    }
}
