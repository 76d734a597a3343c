// Stand-in for PictureSelector (com.luck.picture.lib), which cannot be built here (see PictureSelector).
package com.luck.picture.lib.entity;

/** One picked picture: readable file paths of it (see PictureSelector.obtainMultipleResult). */
public class LocalMedia {
    private final String path, realPath, androidQToPath;

    public LocalMedia(String path, String realPath, String androidQToPath) {
        this.path = path;
        this.realPath = realPath;
        this.androidQToPath = androidQToPath;
    }

    public String getPath() {
        return path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }
}
