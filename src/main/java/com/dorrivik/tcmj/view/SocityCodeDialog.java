/*
 * Shows a dialog with a code field and two buttons. Each button dismisses the dialog and then
 * calls OnCancel or OnOk when a callback is set.
 */
package com.dorrivik.tcmj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dorrivik.tcmj.R;

/**
 * Asks for a community's access code (SmartSocietyAct); either button closes it.
 */
public class SocityCodeDialog extends Dialog {

    public interface OnButtonClick {
        void OnOk(String code);

        void OnCancel();
    }

    private OnButtonClick cb;

    public SocityCodeDialog(Context context) {
        super(context);
    }

    public void setcb(OnButtonClick cb) {
        this.cb = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_socity_code);
        // Read only when OK is tapped, so the code is whatever the field holds at that moment.
        final EditText etCode = findViewById(R.id.etCode);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cb != null) {
                    cb.OnCancel();
                }
            }
        });
        findViewById(R.id.tvOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cb != null) {
                    // The text is trimmed and may be empty; OnOk gets it anyway.
                    cb.OnOk(etCode.getText().toString().trim());
                }
            }
        });
    }
}
