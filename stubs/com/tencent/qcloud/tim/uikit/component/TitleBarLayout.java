/* Stand-in for the Tencent cloud chat UI kit (TUIKit), whose chat service runs only in native code
 * against its servers. These views, built in code, show the conversations and messages that the
 * com.tencent.imsdk stand-in keeps in the app's process. */
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The bar above a chat or a conversation list; its owner puts the title in. */
public class TitleBarLayout extends LinearLayout {
    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
