/*
 * Keeps an integer quantity that starts at 1 and shows it in tvAmount. The minus and plus taps
 * both go through change(), which ignores any value below 1 and otherwise stores, shows and
 * reports the new value to the listener.
 */
package com.dorrivik.tcmj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivik.tcmj.R;

/**
 * A quantity stepper (- n +), never below 1; each change is reported to the listener.
 */
public class AmountView2 extends LinearLayout {

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    private final TextView tvAmount;
    private int amount = 1;
    private OnAmountChangeListener listener;

    public AmountView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount2, this);
        tvAmount = findViewById(R.id.tvAmount);
        findViewById(R.id.tvDecrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(amount - 1);
            }
        });
        findViewById(R.id.tvIncrease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(amount + 1);
            }
        });
    }

    /**
     * Sets the shown quantity from text without going through change(), so no lower bound applies
     * and the listener is not called. Integer.parseInt throws NumberFormatException on non-numeric
     * text before anything changes.
     */
    public void setGoodsNubber(String number) {
        amount = Integer.parseInt(number);
        tvAmount.setText(number);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    private void change(int n) {
        // At 1 a minus tap yields 0, which is ignored, so both the quantity and the text stay at
        // 1.
        if (n < 1) {
            return;
        }
        amount = n;
        tvAmount.setText(String.valueOf(n));
        if (listener != null) {
            listener.onAmountChange(this, n);
        }
    }
}
