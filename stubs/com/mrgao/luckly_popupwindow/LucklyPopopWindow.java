// Stand-in for LucklyPopupWindow (com.mrgao.luckly_popupwindow), which no registry here serves: a
// small working replacement with only the members the app calls. A PopupWindow listing the given
// strings one under another (with the dividers of addItemDecoration); a tap on a row reports its index.
package com.mrgao.luckly_popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class LucklyPopopWindow extends PopupWindow {
    private final Context context;
    private final LinearLayout list;
    private String[] data = new String[0];
    private OnItemClickListener listener;
    private int dividerColor = Color.TRANSPARENT, dividerSize;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public LucklyPopopWindow(Context context) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setData(String[] data) {
        this.data = data;
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Lines of the given colour and size between the rows (the first argument is the list's orientation). */
    public void addItemDecoration(int orientation, int color, int size) {
        dividerColor = color;
        dividerSize = size;
        fill();
    }

    /** Shows the list at the bottom of the window that holds the given view. */
    public void showInBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void fill() {
        list.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        for (int i = 0; i < data.length; i++) {
            if (i > 0 && dividerSize > 0) {
                View line = new View(context);
                line.setBackgroundColor(dividerColor);
                list.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerSize));
            }
            final int position = i;
            TextView row = new TextView(context);
            row.setText(data[i]);
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(position);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
