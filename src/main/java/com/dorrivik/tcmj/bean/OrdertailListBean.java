/*
 * Serializable order-detail line with String fields and a list of paths.
 */
package com.dorrivik.tcmj.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrdertailListBean implements Serializable {

    public String ordernum;
    public String ordertailid;
    public String productid;
    public String productimage;
    public String productname;
    public String amounts;
    public String skuname;
    public String price;

    /**
     * Starts empty rather than null, unlike the list in ResultBean.TmOrderDetailList.
     */
    public List<String> mBannerSelectPath = new ArrayList<>();

}
