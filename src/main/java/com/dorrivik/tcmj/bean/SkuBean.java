/*
 * Pairs one SKU id with its value, both as Strings.
 */
package com.dorrivik.tcmj.bean;

public class SkuBean {
    public String id;
    public String value;
}
