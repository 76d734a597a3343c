package com.dorrivik.tcmj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorrivik.tcmj.R;

public class PicassoUtil {

    /** Loads the picture at url into the view, the logo standing in until it comes. */
    public static void setImag(Context context, String url, ImageView imageView) {
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .error(R.mipmap.logo)
                        .placeholder(R.mipmap.logo))
                .load(url)
                .into(imageView);
    }
}
