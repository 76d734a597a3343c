/*
 * Shows a bottom sheet that collects a payment password and hands it on. onCreateDialog builds a
 * plain full-width dialog at the bottom of the screen with the keyboard shown, fills in the title
 * and amount from the arguments, and registers itself as the PayPwdView's callback. When the view
 * reports the finished input, onInputFinish closes the sheet and forwards the digits to the
 * callback set with setPaySuccessCallBack.
 */
package com.dorrivik.tcmj.ui.fragment.fra;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dorrivik.tcmj.R;
import com.dorrivik.tcmj.view.PayPwdView;

/**
 * 交易密码: a sheet at the bottom with a title ("extra_title"), the amount ("extra_content") and the
 * six digits; the digits go to the callback and the sheet closes.
 */
public class PayFragment extends DialogFragment implements PayPwdView.InputCallBack {
    /**
     * Must be set before the input finishes; while it is null, the entered digits are dropped.
     */
    private PayPwdView.InputCallBack paySuccessCallBack;

    public void setPaySuccessCallBack(PayPwdView.InputCallBack paySuccessCallBack) {
        this.paySuccessCallBack = paySuccessCallBack;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_password);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeps the soft keyboard open so typing can start at once; requestFocus below directs the
        // keys to the password view.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        ((TextView) dialog.findViewById(R.id.tvPayTitle)).setText(getArguments().getString("extra_title"));
        ((TextView) dialog.findViewById(R.id.tvPayContent)).setText("¥" + getArguments().getString("extra_content"));
        PayPwdView payPwdView = dialog.findViewById(R.id.payPwdView);
        payPwdView.setInputCallBack(this);
        payPwdView.requestFocus();
        return dialog;
    }

    @Override
    public void onInputFinish(String result) {
        // Dismissed first, so the sheet is gone whatever the callback then does with the digits.
        dismiss();
        if (paySuccessCallBack != null) {
            paySuccessCallBack.onInputFinish(result);
        }
    }
}
