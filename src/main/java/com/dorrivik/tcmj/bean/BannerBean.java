/*
 * Holds the address of one banner picture, set once through the constructor and read back by
 * getUrl.
 */
package com.dorrivik.tcmj.bean;

import java.io.Serializable;

/** One banner picture. */
public class BannerBean implements Serializable {
    private String url;

    public BannerBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
