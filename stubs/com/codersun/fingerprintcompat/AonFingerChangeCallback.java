// Stand-in for FingerprintCompat (com.codersun.fingerprintcompat), which no registry here serves:
// a small working replacement with only the members the app calls. See FingerManager.
package com.codersun.fingerprintcompat;

/** For a change of the enrolled fingerprints (the stand-in keeps no key that would notice one). */
public abstract class AonFingerChangeCallback {
    protected abstract void onFingerDataChange();
}
