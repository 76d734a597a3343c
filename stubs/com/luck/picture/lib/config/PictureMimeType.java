// Stand-in for PictureSelector (com.luck.picture.lib), which cannot be built here (see PictureSelector).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    /** The gallery mode that offers pictures only. */
    public static int ofImage() {
        return 1;
    }
}
