/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** The input row of a chat: a text field, the file and video actions, and the send button. */
public class InputLayout extends LinearLayout {
    public interface OnSendListener {
        void onSend(String text);
    }

    private final EditText input;
    private final TextView fileAction, videoAction;
    private OnSendListener sendListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        input = new EditText(context);
        input.setHint("请输入消息");
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        fileAction = action("文件");
        videoAction = action("录像");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        addView(send);
    }

    public void setOnSendListener(OnSendListener listener) {
        sendListener = listener;
    }

    public void disableSendFileAction(boolean disable) {
        fileAction.setVisibility(disable ? GONE : VISIBLE);
    }

    public void disableVideoRecordAction(boolean disable) {
        videoAction.setVisibility(disable ? GONE : VISIBLE);
    }

    // files and videos cannot be sent through the in-process store
    private TextView action(String name) {
        TextView action = new TextView(getContext());
        action.setText(name);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        action.setPadding(pad, pad, pad, pad);
        action.setOnClickListener(v -> Toast.makeText(getContext(), "暂不支持该功能", Toast.LENGTH_SHORT).show());
        addView(action);
        return action;
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty() || sendListener == null) return;
        sendListener.onSend(text);
        input.setText("");
    }
}
