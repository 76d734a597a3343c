/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/** The conversation screen: a title bar (the app's id conversation_title) over the conversation list. */
public class ConversationLayout extends LinearLayout {
    private final ConversationListLayout listLayout;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(context);
        int id = getResources().getIdentifier("conversation_title", "id", context.getPackageName());
        if (id != 0) titleBar.setId(id);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText("会话");
        titleBar.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listLayout = new ConversationListLayout(context);
        addView(listLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Loads the conversations into the list. */
    public void initDefault() {
        listLayout.reload();
    }

    public ConversationListLayout getConversationList() {
        return listLayout;
    }

    /** Deletes the conversation with the peer of info (at position in the list) and its messages. */
    public void deleteConversation(int position, ConversationInfo info) {
        V2TIMManager.getMessageManager().deleteConversation(info.getId());
    }
}
