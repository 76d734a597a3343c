/*
 * Shows a message dialog with a left and a right button. Each button dismisses the dialog and then
 * calls the matching OnButtonClick method when a listener is set. The texts are stored by the
 * constructor and applied in onCreate.
 */
package com.dorrivik.tcmj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.tcmj.R;

/**
 * A message with one or two buttons; either button closes it.
 */
public class NormalDialog extends Dialog {

    public interface OnButtonClick {
        void OnLeftClick();

        void OnRightClick();
    }

    private final String message;
    private final String leftText;
    private final String rightText;
    private OnButtonClick listener;

    public NormalDialog(Context context, String message, String leftText, String rightText, boolean cancelable) {
        super(context);
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        // With cancelable false, neither the back key nor a touch outside closes the dialog, so
        // only the buttons do.
        setCancelable(cancelable);
    }

    public void setOnButtonClickListener(OnButtonClick listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content is
        // set.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_normal);
        ((TextView) findViewById(R.id.tvMessage)).setText(message);
        TextView tvLeft = findViewById(R.id.tvLeft);
        TextView tvRight = findViewById(R.id.tvRight);
        tvLeft.setText(leftText);
        tvRight.setText(rightText);
        // A null or empty left text hides the left button and leaves a one-button dialog; the
        // right button is always shown.
        tvLeft.setVisibility(leftText == null || leftText.isEmpty() ? View.GONE : View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already dismissing when the callback runs.
                dismiss();
                if (listener != null) {
                    listener.OnLeftClick();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.OnRightClick();
                }
            }
        });
    }
}
