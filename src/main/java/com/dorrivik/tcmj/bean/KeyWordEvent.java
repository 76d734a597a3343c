/*
 * Carries a search keyword string in a public, mutable field.
 */
package com.dorrivik.tcmj.bean;

/***
 *  搜索关键字
 */

public class KeyWordEvent {

    public String key;


    public KeyWordEvent(String key) {
        this.key = key;
    }
}
