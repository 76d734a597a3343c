// Stand-in for PictureSelector (com.luck.picture.lib), which cannot be built here (see PictureSelector).
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** The request code the picker's result comes back with. */
    public static final int CHOOSE_REQUEST = 188;
}
