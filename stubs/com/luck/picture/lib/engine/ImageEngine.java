// Stand-in for PictureSelector (com.luck.picture.lib), which cannot be built here (see PictureSelector).
// The engine the real library draws its own gallery with; the stand-in leaves the gallery to the
// system, which draws its own pictures, so it asks nothing of the engine.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
