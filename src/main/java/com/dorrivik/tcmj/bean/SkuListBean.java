/*
 * One SKU entry: stock, price and sort are Strings, and content lists its static contentBean
 * id/name pairs.
 */
package com.dorrivik.tcmj.bean;

import java.util.List;

public class SkuListBean {
    public String id;
    public String goodsId;
    public String stock;
    public String price;
    public String sort;
    public List<contentBean> content;

    public static class contentBean {
        public String id;
        public String name;
    }
}
