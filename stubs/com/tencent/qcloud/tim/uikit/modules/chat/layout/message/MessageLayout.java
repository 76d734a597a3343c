/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/** The messages of a chat, one row each: avatar and bubble, own messages on the right. */
public class MessageLayout extends ScrollView {
    private final LinearLayout list;
    private List<MessageInfo> messages = new ArrayList<>();
    private IOnCustomMessageDrawListener customDrawListener;
    private int avatar, avatarRadius;
    private Drawable rightBubble, leftBubble;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMessages(List<MessageInfo> messages) {
        this.messages = messages;
        draw();
        post(() -> fullScroll(View.FOCUS_DOWN));
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        customDrawListener = listener;
        draw();
    }

    public void setAvatar(int resId) {
        avatar = resId;
        draw();
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        draw();
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
        draw();
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
        draw();
    }

    /**
     * Each call removes every row and builds a new view for each message, so any setter redraws
     * the whole chat; TUIKit's message list is instead a RecyclerView that binds rows through an
     * adapter.
     */
    private void draw() {
        list.removeAllViews();
        for (MessageInfo info : messages) list.addView(row(info));
    }

    private View row(MessageInfo info) {
        Context c = getContext();
        float dp = getResources().getDisplayMetrics().density;
        V2TIMMessage msg = info.getTimMessage();
        boolean self = msg.isSelf();

        ImageView icon = new ImageView(c);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (avatar != 0) icon.setImageResource(avatar);
        else icon.setBackgroundColor(Color.LTGRAY);
        icon.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), avatarRadius);
            }
        });
        icon.setClipToOutline(true);

        Bubble bubble = new Bubble(c);
        Drawable bg = self ? rightBubble : leftBubble;
        if (bg != null) bubble.setBackground(bg.getConstantState() != null ? bg.getConstantState().newDrawable() : bg);
        bubble.setPadding((int) (8 * dp), (int) (8 * dp), (int) (8 * dp), (int) (8 * dp));
        if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && customDrawListener != null) {
            customDrawListener.onDraw(bubble, info);
        }
        if (bubble.getChildCount() == 0) {
            TextView text = new TextView(c);
            text.setTextColor(Color.parseColor("#333333"));
            text.setMaxWidth((int) (getResources().getDisplayMetrics().widthPixels * 0.6f));
            text.setText(msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT ? msg.getText() : "[自定义消息]");
            bubble.addMessageContentView(text);
        }

        LinearLayout row = new LinearLayout(c);
        row.setGravity(self ? Gravity.END : Gravity.START);
        row.setPadding((int) (10 * dp), (int) (6 * dp), (int) (10 * dp), (int) (6 * dp));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams((int) (40 * dp), (int) (40 * dp));
        LinearLayout.LayoutParams bubbleLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bubbleLp.leftMargin = bubbleLp.rightMargin = (int) (8 * dp);
        if (self) {
            row.addView(bubble, bubbleLp);
            row.addView(icon, iconLp);
        } else {
            row.addView(icon, iconLp);
            row.addView(bubble, bubbleLp);
        }
        return row;
    }

    private static class Bubble extends FrameLayout implements ICustomMessageViewGroup {
        Bubble(Context context) {
            super(context);
        }

        @Override
        public void addMessageContentView(View view) {
            removeAllViews();
            addView(view);
        }
    }
}
