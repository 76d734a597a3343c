/* Stand-in for the UMeng share SDK's platforms (see com.umeng.socialize.ShareAction): the app each one shares to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"), QQ("com.tencent.mobileqq");

    public final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }
}
