// Stand-in for NineGridView's ImageInfo (com.lzy.ninegrid), which no registry here serves: the app
// only makes and lists these (no field of them is read), so the class has nothing more.
package com.lzy.ninegrid;

public class ImageInfo {
}
