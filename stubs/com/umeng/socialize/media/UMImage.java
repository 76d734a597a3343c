/* Stand-in for the UMeng share SDK's picture (see com.umeng.socialize.ShareAction): the address of the picture. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
