/*
 * Shows a bottom-anchored, full-width, non-cancelable dialog with a title, a body and two buttons,
 * and reports which button was tapped to an IPermission listener before dismissing itself. Callers
 * create it with a listener, fill in its text through the chained setters, then call show();
 * onCreate copies the stored strings into the views, so the setters must run before the first show
 * to take effect.
 */
package com.dorrivik.tcmj.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivik.tcmj.R;

/**
 * Texts are held in fields until onCreate, because the views do not exist before the layout is
 * inflated.
 */
public class PermissionDescDialog extends Dialog {

    public TextView tvTitle;
    public TextView tvBody;
    public TextView tvOK;
    public TextView tvCancel;
    public Context mContext;
    private String title;
    private String body;
    private String left;
    private String right;
    /**
     * May be null, in which case both buttons only dismiss the dialog.
     */
    public IPermission listener;

    public PermissionDescDialog(Context context, IPermission listener) {
        super(context, R.style.PermissionBottomDialogAnimation);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_permission_desc2);
        tvTitle = findViewById(R.id.tvTitle);
        tvBody = findViewById(R.id.tvBody);
        tvOK = findViewById(R.id.tvOk);
        tvCancel = findViewById(R.id.tvCancel);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixed height of 220 dp, converted to pixels for the current screen density.
        params.height = AppUtil.dp2px(mContext, 220);
        window.setAttributes(params);
        // Neither the back key nor an outside tap closes it, so the dialog ends only through one
        // of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tvTitle.setText(title);
        tvBody.setText(body);

        // An empty or null left text keeps whatever label the layout defines for the confirm
        // button.
        if (!TextUtils.isEmpty(left)) {
            tvOK.setText(left);
        }
        if (!TextUtils.isEmpty(right)) {
            tvCancel.setText(right);
        }

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss(), so it sees the dialog still showing.
                if (listener != null) {
                    listener.OnConfirm();
                }
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnCancel();
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this so calls can be chained before show().
     */
    public PermissionDescDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public PermissionDescDialog setBody(String body) {
        this.body = body;
        return this;
    }

    /**
     * Text for the confirm button (tvOk), the one that triggers OnConfirm.
     */
    public PermissionDescDialog setLeft(String left) {
        this.left = left;
        return this;
    }

    /**
     * Text for the cancel button (tvCancel), the one that triggers OnCancel.
     */
    public PermissionDescDialog setRight(String right) {
        this.right = right;
        return this;
    }

    public interface IPermission {
        void OnConfirm();

        void OnCancel();

    }

}
