// Stand-in for FingerprintCompat (com.codersun.fingerprintcompat), which no registry here serves: a
// small working replacement with only the members the app calls, on the served androidx.biometric.
// checkSupport reads the device's biometric hardware and enrolment; startListener shows the system's
// biometric prompt with the built title, description and cancel text and reports the outcome.
package com.codersun.fingerprintcompat;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class FingerManager {
    public enum SupportResult { DEVICE_UNSUPPORTED, SUPPORT_WITHOUT_DATA, SUPPORT }

    private final Builder b;

    private FingerManager(Builder b) {
        this.b = b;
    }

    public static SupportResult checkSupport(Activity activity) {
        switch (BiometricManager.from(activity).canAuthenticate()) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return SupportResult.SUPPORT;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return SupportResult.SUPPORT_WITHOUT_DATA;
            default:
                return SupportResult.DEVICE_UNSUPPORTED;
        }
    }

    public static Builder build() {
        return new Builder();
    }

    public void startListener(Activity activity) {
        final SimpleFingerCheckCallback check = b.check;
        if (!(activity instanceof FragmentActivity) || checkSupport(activity) != SupportResult.SUPPORT) {
            if (check != null) check.onError("设备不支持指纹验证");
            return;
        }
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(b.title == null ? "" : b.title)
                .setDescription(b.des)
                .setNegativeButtonText(b.negative == null ? "取消" : b.negative)
                .build();
        new BiometricPrompt((FragmentActivity) activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        if (check != null) check.onSucceed();
                    }

                    @Override
                    public void onAuthenticationError(int code, @NonNull CharSequence message) {
                        if (check == null) return;
                        if (code == BiometricPrompt.ERROR_NEGATIVE_BUTTON || code == BiometricPrompt.ERROR_USER_CANCELED) {
                            check.onCancel();
                        } else {
                            check.onError(message.toString());
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (check != null) check.onError("指纹不匹配");
                    }
                }).authenticate(info);
    }

    public static class Builder {
        private Application application;
        private String title, des, negative;
        private SimpleFingerCheckCallback check;
        private AonFingerChangeCallback change;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDes(String des) {
            this.des = des;
            return this;
        }

        public Builder setNegativeText(String negative) {
            this.negative = negative;
            return this;
        }

        public Builder setFingerCheckCallback(SimpleFingerCheckCallback check) {
            this.check = check;
            return this;
        }

        public Builder setFingerChangeCallback(AonFingerChangeCallback change) {
            this.change = change;
            return this;
        }

        public FingerManager create() {
            return new FingerManager(this);
        }
    }
}
