// Stand-in for FingerprintCompat (com.codersun.fingerprintcompat), which no registry here serves:
// a small working replacement with only the members the app calls. See FingerManager.
package com.codersun.fingerprintcompat;

/** Told how a fingerprint check ended. */
public abstract class SimpleFingerCheckCallback {
    public abstract void onSucceed();

    public abstract void onError(String message);

    public abstract void onCancel();
}
