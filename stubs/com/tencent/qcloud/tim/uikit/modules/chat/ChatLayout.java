/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** A one-to-one chat: title bar, the messages with the peer of the ChatInfo, and the input row. */
public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final TextView title;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private final Runnable reload = this::reload;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The default interaction: the input row sends its text to the peer. */
    public void initDefault() {
        inputLayout.setOnSendListener(text -> sendMessage(new MessageInfo(new V2TIMMessage(text)), false));
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        title.setText(chatInfo == null ? null : chatInfo.getId());
        reload();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    /** Stores the message for the peer; storing cannot fail, so a retry is a plain send. */
    public void sendMessage(MessageInfo info, boolean retry) {
        if (chatInfo == null || info == null) return;
        V2TIMManager.getMessageManager().send(chatInfo.getId(), info.getTimMessage());
        if (!isAttachedToWindow()) reload();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        V2TIMManager.getMessageManager().addListener(reload);
        reload();
    }

    @Override
    protected void onDetachedFromWindow() {
        V2TIMManager.getMessageManager().removeListener(reload);
        super.onDetachedFromWindow();
    }

    private void reload() {
        List<MessageInfo> list = new ArrayList<>();
        if (chatInfo != null) {
            for (V2TIMMessage m : V2TIMManager.getMessageManager().getMessages(chatInfo.getId())) list.add(new MessageInfo(m));
        }
        messageLayout.setMessages(list);
    }
}
