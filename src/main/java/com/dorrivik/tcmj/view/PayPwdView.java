/*
 * Turns an EditText into a six-box numeric code field. Input is limited to six digits and drawn
 * invisibly, and onDraw paints a box for each position and a dot for each digit typed. The text
 * watcher redraws on every change and passes the text on once it is six characters long.
 */
package com.dorrivik.tcmj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字密码: six boxes, a dot for each digit typed; when all six are in, InputCallBack gets them.
 */
public class PayPwdView extends EditText {

    public interface InputCallBack {
        void onInputFinish(String result);
    }

    private static final int LENGTH = 6;
    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG), dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private InputCallBack inputCallBack;

    public PayPwdView(Context context) {
        this(context, null);
    }

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // LengthFilter drops input beyond six characters, so the text never exceeds LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        box.setStyle(Paint.Style.STROKE);
        box.setColor(Color.GRAY);
        box.setStrokeWidth(getResources().getDisplayMetrics().density);
        dot.setColor(Color.BLACK);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Fires each time an edit leaves exactly six characters, such as typing the sixth
                // digit; deleting below six and retyping fires it again.
                if (s.length() == LENGTH && inputCallBack != null) {
                    inputCallBack.onInputFinish(s.toString());
                }
            }
        });
    }

    public void setInputCallBack(InputCallBack inputCallBack) {
        this.inputCallBack = inputCallBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no super call, only boxes and dots appear. Example: at 600x100 px the cells are 100
        // wide, and the dots have radius min(100, 100) / 8 = 12.5, centred at x = 50, 150 and so
        // on.
        float cell = getWidth() / (float) LENGTH;
        for (int i = 0; i < LENGTH; i++) {
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), box);
            if (i < length()) canvas.drawCircle(i * cell + cell / 2, getHeight() / 2f, Math.min(cell, getHeight()) / 8, dot);
        }
    }
}
