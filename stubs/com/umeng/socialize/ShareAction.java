/* Stand-in for the UMeng share SDK (com.umeng.umsdk:share-core is not served, and sharing needs the
 * WeChat and QQ apps and their keys). It hands the link to the platform's app through the system's
 * plain-text share (Intent.ACTION_SEND), or to the system's chooser when that app is not installed;
 * the thumbnail is not sent. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, web.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.toUrl());
        send.setPackage(platform.packageName);
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            send.setPackage(null);
            send = Intent.createChooser(send, web.getTitle());
        }
        activity.startActivity(send);
    }
}
