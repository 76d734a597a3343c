/*
 * Holds first use until the user agrees or declines, and reports the choice through the listener;
 * the two policy links open WebFra pages in the meantime. Because the dialog is not cancelable,
 * back presses and outside touches do nothing, so the two buttons are the only way out.
 */
package com.dorrivik.tcmj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.biz.ActivitySwitcher;
import com.dorrivik.tcmj.http.Url;
import com.dorrivik.tcmj.ui.fragment.system.WebFra;

/**
 * The user agreement and privacy policy, to agree to or decline before first use.
 */
public class AgreementDialog extends Dialog {

    public interface onRightClickListener {
        /** Agreed. */
        void onRightClickListener();

        /** Declined. */
        void onLeftClickListener();
    }

    /**
     * Both buttons call this without a null check, so the constructor needs a non-null listener.
     */
    private final onRightClickListener listener;

    public AgreementDialog(Context context, onRightClickListener listener) {
        super(context);
        this.listener = listener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        findViewById(R.id.tvAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the callback, so the dialog is already closed whatever the
                // listener does next.
                dismiss();
                listener.onRightClickListener();
            }
        });
        findViewById(R.id.tvYhxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy links do not dismiss, so the dialog is still showing when the user
                // returns from the page.
                openPage("用户协议", Url.YHXY);
            }
        });
        findViewById(R.id.tvYsxy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage("隐私政策", Url.YSXY);
            }
        });
        findViewById(R.id.tvDisagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onLeftClickListener();
            }
        });
    }

    private void openPage(String title, String url) {
        // WebFra reads these two keys: a Url constant starting with http or https loads as a page,
        // and anything else is shown as HTML.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        ActivitySwitcher.startFragment(getContext(), WebFra.class, bundle);
    }
}
