/*
 * Models one result whose payload sits in data, a single static Data class with fields for many
 * kinds of result, from shop and goods detail to account, address and logistics tracking. Almost
 * all values are Strings, so numbers need parsing. Data is static and can be created alone. The
 * nested types it refers to (traces, ShopCategories, Worker, TmCampaignDetailListBean,
 * TmOrderDetailList) are non-static inner classes of ResultBean, so creating them with new needs a
 * ResultBean instance.
 */
package com.dorrivik.tcmj.bean;

import java.io.Serializable;
import java.util.List;

public class ResultBean extends BaseBean implements Serializable {
    /**
     * Paging values are kept as Strings, so parse them before comparing: as text "10" sorts before
     * "9", but as numbers it does not.
     */
    public String pageSize;
    public String totalCount;

    public Data data;

    /**
     * One tracking step with time, station and remark; the field names are capitalized, and
     * Data.Traces holds the list.
     */
    public class traces {
        public String AcceptTime;
        public String AcceptStation;
        public String Remark;
    }


    /**
     * As a static nested class, it needs no ResultBean instance; every field starts null except
     * standard, which starts as an empty string.
     */
    public static class Data {

        public String discribe;

        public String count;

        public List<ShopCategories> shopCategories;

        public String totalPage;
        public String c1;
        public String c2;
        public String c3;
        public String c4;
        public String c5;

        public String sale;
        public String star;
        public String collectNum;
        public List<TmOrderDetailList> tmOrderDetailList;

        public String serve;
        public String openId;
        public String sessionKey;

        public String video;

        public List<TmCampaignDetailListBean> tmCampaignDetailList;

        public Worker worker;

        public String shopName;
        public String shopkeeper;

        public String label;
        public String standard = "";

        public String installationPackage;
        public String body;
        public String detail;

        public List<SkuListBean> skuList;
        public List<SkuNameListBean> skuNameList;
        public String stock;

        public String totalMoney;
        public String createDate;

        public String orderNum;

        public String mail;
        public String mail1;
        public String mail2;

        public String logo;
        public String num;

        /**
         * Declared as Object rather than String, so callers must check its type before use.
         */
        public Object icon;
        public String isnewuser;
        public String detailUrl;
        public String rytoken;
        public String hasDesignPassword;
        public String haveDesign;
        public String isRead;
        public String isCollect;
        public String shopId;
        public String uid;
        public String name;

        public String is_correct;
        public String consumption;
        public String balance;
        public String freeze;
        public String content;

        public String code;

        public String id;

        public String unitPriceUnit;
        public String oddPriceUnit;

        public String contentDetail;
        public String userName;
        public String userPhone;
        public String hasPayPassword;
        public String haveBuild;
        public String haveDesignPassword;
        public String status;
        public String enterShopStatus;
        public String enterWorkStatus;
        public String idShow;
        public String url;
        public String password;
        public String nickname;
        public String address;
        public String userAddress;
        public String userAddressDetail;
        public String havePayPassword;
        public String emsno;
        public String emscode;
        public String emsname;
        public String gender;
        public String notice;
        public String announcement;
        public String phone;
        public String explains;
        public String datastr;

        /**
         * Logistics query fields, capitalized unlike the rest; Success and State are Strings, not
         * booleans or numbers.
         */
        public String EBusinessID;
        public String LogisticCode;
        public String ShipperCode;
        public String Success;
        public String OrderCode;
        public String State;
        public String Reason; //失败原因
        public List<traces> Traces; //物流路径信息


        public String idNum;
        public String remarks;
        public String idFront;
        public String idBack;
        public String city;

        public String area;
        public String certificateFront;
        public String certificateBack;

        public String pic;
        public String price;

        public String longitude;
        public String latitude;

        public String hasEms;

        public String projectName;
        public String projectDescribe;
        public String projectContract;

        public String grade;
        public String last;

        /**
         * Starts null, and no list in Data is created empty, so check each one before iterating.
         */
        public List<String> picArg;


        //消息列表
        public List<DataListBean> dataList;
    }

    /**
     * Non-static, so new ShopCategories() needs an enclosing ResultBean instance even when the
     * object is held in the static Data.
     */
    public class ShopCategories {
        public String id;
        public String name;
    }


    //工人
    public class Worker {
        public String id;
        public String name = "";
        public String unitPrice = "";
        public String oddPrice = "";
        public String remoteWorkPrice = "";
        public String measurePrice = "";
        public String taxPrice = "";
        public String unitPriceUnit = "";
        public String oddPriceUnit = "";
    }


    //活动
    public class TmCampaignDetailListBean {

        public String id;
        public String pic;
        public String createDate;
        public String campaign;
    }

    //确认订单
    public class TmOrderDetailList {
        public String id;
        public String ordertailid;
        public String ordernum;
        public String skuValue;
        public String goodsId;
        public String skuId;
        public String goodsPrice;
        public String goodsNum;
        public String goodsName;
        public String goodsIcon;

        public List<String> mBannerSelectPath;
    }
}
