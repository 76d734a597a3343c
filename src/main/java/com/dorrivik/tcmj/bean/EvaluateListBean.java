/*
 * Holds one review to submit: goods, order number, text, score and images.
 */
package com.dorrivik.tcmj.bean;

public class EvaluateListBean {
    public String goodsId;
    public String ordernum;
    public String content;
    public String goodsScore;
    public String images;
}
