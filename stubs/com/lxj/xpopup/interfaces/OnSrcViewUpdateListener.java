// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: a small working replacement
// with only the members the app calls. See core.ImageViewerPopupView.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** Told the new position when the image viewer turns to another picture. */
public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
