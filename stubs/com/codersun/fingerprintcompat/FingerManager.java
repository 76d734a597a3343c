// Stand-in for FingerprintCompat (com.codersun.fingerprintcompat), which no registry here serves: a
// small working replacement with only the members the app calls, on the system's FingerprintManager.
// checkSupport reads the device's fingerprint sensor and enrolled fingers; startListener shows a dialog
// with the built title, description and cancel text while the sensor listens, and reports the outcome.
package com.codersun.fingerprintcompat;

import android.app.Activity;
import android.app.Application;

import android.app.AlertDialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

public class FingerManager {
    public enum SupportResult { DEVICE_UNSUPPORTED, SUPPORT_WITHOUT_DATA, SUPPORT }

    private final Builder b;

    private FingerManager(Builder b) {
        this.b = b;
    }

    public static SupportResult checkSupport(Activity activity) {
        FingerprintManager fm = activity.getSystemService(FingerprintManager.class);
        if (fm == null || !fm.isHardwareDetected()) return SupportResult.DEVICE_UNSUPPORTED;
        return fm.hasEnrolledFingerprints() ? SupportResult.SUPPORT : SupportResult.SUPPORT_WITHOUT_DATA;
    }

    public static Builder build() {
        return new Builder();
    }

    public void startListener(Activity activity) {
        final SimpleFingerCheckCallback check = b.check;
        if (checkSupport(activity) != SupportResult.SUPPORT) {
            if (check != null) check.onError("设备不支持指纹验证");
            return;
        }
        final CancellationSignal cancel = new CancellationSignal();
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(b.title).setMessage(b.des)
                .setNegativeButton(b.negative == null ? "取消" : b.negative, null).create();
        dialog.setOnDismissListener(d -> {
            if (!cancel.isCanceled()) { // closed by the user, not by an outcome
                cancel.cancel();
                if (check != null) check.onCancel();
            }
        });
        dialog.show();
        activity.getSystemService(FingerprintManager.class).authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cancel.cancel();
                dialog.dismiss();
                if (check != null) check.onSucceed();
            }

            @Override
            public void onAuthenticationError(int code, CharSequence message) {
                if (cancel.isCanceled()) return;
                cancel.cancel();
                dialog.dismiss();
                if (check != null) check.onError(String.valueOf(message));
            }

            @Override
            public void onAuthenticationFailed() {
                if (check != null) check.onError("指纹不匹配");
            }
        }, null);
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
