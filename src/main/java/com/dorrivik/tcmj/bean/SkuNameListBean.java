/*
 * One SKU name linked to its goods by goodsId.
 */
package com.dorrivik.tcmj.bean;

public class SkuNameListBean {
    public String id;
    public String name;
    public String goodsId;
}
