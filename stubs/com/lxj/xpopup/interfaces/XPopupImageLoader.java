// Stand-in for XPopup (com.lxj.xpopup), which no registry here serves: a small working replacement
// with only the members the app calls. See core.ImageViewerPopupView.
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/** Loads one picture of the image viewer into its ImageView. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
