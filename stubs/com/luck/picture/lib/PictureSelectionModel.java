// Stand-in for PictureSelector (com.luck.picture.lib), which cannot be built here (see PictureSelector).
// The options the app sets; forResult asks the system's gallery. The system's gallery has its own
// look, camera entry, grid and no crop or compression, so those options are accepted and not used;
// the most pictures taken is maxSelectNum.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    private int maxSelectNum = 9;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float sizeMultiplier) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    /** Opens the system's gallery; what is picked comes back to onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        selector.start(intent, requestCode, maxSelectNum);
    }
}
