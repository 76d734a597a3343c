/*
 * Serves as one wide record type whose field groups cover goods, cart, orders, addresses,
 * messages, reviews and shops, marked by the Chinese section comments. Most values are Strings, so
 * prices and counts need parsing before arithmetic. Cart, order-detail and store data sit in
 * non-static inner classes, each of which needs an enclosing DataListBean instance to be created
 * with new.
 */
package com.dorrivik.tcmj.bean;

import java.io.Serializable;
import java.util.List;

public class DataListBean implements Serializable {
    public String value;
    public String type;
    public String name;
    public String count;
    public String pm;
    public String unit;
    public String price;
    public String measurePrice;
    public String sum;
    public String unitPrice;
    public String remoteWorkPrice;
    public String oddPrice;
    public String userName;
    public String userId;
    public String uid;
    public String userPhone;
    public String detail;
    public String orderId;
    public String id;
    public String title;
    public String province;
    public String city;
    public String county;
    public String totalAmount;
    public String totalMoney;
    public String userIcon;
    public String createDate;
    public String code;
    public String productid;
    public String skuid;
    public String skuname;
    /**
     * Declared as Object rather than String, so it may hold a value of any type and callers must
     * check or cast it before use; icon below works the same way.
     */
    public Object image;
    public String amounts;

    public String projectName;
    public String startTime;
    public String endTime;
    /**
     * isChecked and ischeck are separate fields; both start false, and setting one does not change
     * the other.
     */
    public boolean isChecked;
    public String status;
    public String hasEms;

    public boolean ischeck;

    public Object icon;

    public String intentType;

    public String money;
    public String stage;

    public String taxPrice;

    //积分
    public String goodsScore;
    public String orderNum;
    public String remarks;

    public String distance;
    public String url;

    public String logo;
    public String keywords;

    public String reason;
    /**
     * Refers to the Store inner class and stays null until assigned.
     */
    public Store store;

    //收货地址
    public String isDefault;

    //首页开卖商品
    public String goodsName;
    public String goodsPrice;
    public String goodsMoney;
    public String goodsIcon;
    public String shopName;
    public String originalPrice;
    public String sale;
    public String goodsId;


    //消息中心
    public String content;
    public String isRead;
    public String oddPriceUnit;
    public String unitPriceUnit;

    //评论列表
    public String images;
    public String pic;
    /**
     * Holds the reply records for this review and is null until assigned.
     */
    public List<TmGoodsAppraisesReplyList> tmGoodsAppraisesReplyList;
    public String shoppingCartIds;

    public String file;

    //购物车

    public List<GoodsCartList> goodsCartList;

    public String shopId;
    public String shopIcon;

    //确认订单
    public List<TmOrderDetailList> tmOrderDetailList;

    public String reachMoney;

    //全部商家
    public boolean isSelectShop;

    /**
     * As a non-static inner class, each instance keeps a reference to an enclosing DataListBean,
     * so serializing it also writes that outer object.
     */
    public class TmOrderDetailList implements Serializable {
        public String id;
        public String goodsId;
        public String goodsName;
        public String goodsNum;
        public String goodsIcon;
        public String goodsPrice;
        public String skuId;
        public String skuValue;
    }

    //购物车
    public class GoodsCartList implements Serializable {
        public String id;
        public String icon;
        public String goodsId;
        public String name;
        public String price;
        public String goodsNum;
        public String skuId;
        public String inventory;
        public boolean isSelectGoods;
        public String unit;
        public String content;
    }

    //获取商品详情
    public class Store implements Serializable {
        public String id;
        public String logo;
        public String name;
    }


}
