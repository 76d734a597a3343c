package com.dorrivik.tcmj.imageloader;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image loader (one for the app).
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }
}
