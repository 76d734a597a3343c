/*
 * Holds one goods line with price, count and amount all kept as Strings.
 */
package com.dorrivik.tcmj.bean;

public class GoodsListBean {

    public String id;
    public String name;
    public String price;
    public String image;
    public String gid;
    public String goodsSkuSpecs;
    public String count;
    public String amount;
}
