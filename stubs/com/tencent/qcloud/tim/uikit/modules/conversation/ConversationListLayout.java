/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

/** One row per conversation (avatar, title, last message, unread count); reports taps and long presses. */
public class ConversationListLayout extends ScrollView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    /**
     * Rows sit in a plain vertical LinearLayout inside a ScrollView and reload() rebuilds them
     * all, unlike TUIKit, where this list is a RecyclerView fed by an adapter.
     */
    private final LinearLayout list;
    private final Runnable reload = this::reload;
    private boolean unreadDotDisabled;
    private int avatarRadius;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void disableItemUnreadDot(boolean disable) {
        unreadDotDisabled = disable;
        reload();
    }

    public void setItemAvatarRadius(int radius) {
        avatarRadius = radius;
        reload();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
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

    void reload() {
        list.removeAllViews();
        List<String> peers = V2TIMManager.getMessageManager().getPeers();
        for (int i = 0; i < peers.size(); i++) list.addView(row(i, new ConversationInfo(peers.get(i), peers.get(i))));
    }

    private View row(int position, ConversationInfo info) {
        Context c = getContext();
        float dp = getResources().getDisplayMetrics().density;
        V2TIMMessageManager store = V2TIMManager.getMessageManager();

        // The avatar is only a light gray rounded box with no picture, unlike TUIKit, which loads
        // each conversation's avatar image.
        View avatar = new View(c);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.LTGRAY);
        shape.setCornerRadius(avatarRadius);
        avatar.setBackground(shape);

        TextView title = new TextView(c);
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        title.setText(info.getTitle());
        TextView last = new TextView(c);
        last.setTextColor(Color.parseColor("#999999"));
        last.setSingleLine();
        last.setEllipsize(TextUtils.TruncateAt.END);
        List<V2TIMMessage> messages = store.getMessages(info.getId());
        if (!messages.isEmpty()) {
            V2TIMMessage m = messages.get(messages.size() - 1);
            last.setText(m.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? m.getText() : "[自定义消息]");
        }
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.addView(title);
        texts.addView(last);

        TextView unread = new TextView(c);
        int count = store.getUnreadCount(info.getId());
        unread.setText(String.valueOf(count));
        unread.setTextColor(Color.WHITE);
        unread.setBackgroundColor(Color.RED);
        unread.setPadding((int) (5 * dp), 0, (int) (5 * dp), 0);
        unread.setVisibility(!unreadDotDisabled && count > 0 ? VISIBLE : GONE);

        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding((int) (12 * dp), (int) (10 * dp), (int) (12 * dp), (int) (10 * dp));
        row.addView(avatar, new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));
        LinearLayout.LayoutParams textsLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textsLp.leftMargin = textsLp.rightMargin = (int) (10 * dp);
        row.addView(texts, textsLp);
        row.addView(unread);
        row.setOnClickListener(v -> {
            if (clickListener != null) clickListener.onItemClick(v, position, info);
        });
        row.setOnLongClickListener(v -> {
            if (longClickListener == null) return false;
            longClickListener.OnItemLongClick(v, position, info);
            return true;
        });
        return row;
    }
}
