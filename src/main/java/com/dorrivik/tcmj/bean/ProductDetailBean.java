/*
 * Holds up to three spec group names (sname, sname2, sname3) and a list of SKUs. Each SKU carries
 * an id, a price, a stock, an image and three numbered name fields that follow the same numbering
 * as the group names. Stock and price are strings here, so turning an SKU into a Param.SkuBean,
 * whose stock is an int, needs a number parse. That parse fails on non-numeric text.
 */
package com.dorrivik.tcmj.bean;

import java.util.List;

/** The product's spec group names and its SKUs, as DetailFra reads them off goods-detail. */
public class ProductDetailBean {
    /**
     * A group name that was never set stays null; nothing in this class supplies a default.
     */
    private String sname;
    private String sname2;
    private String sname3;
    private List<SkuListBean> skuList;

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getSname2() {
        return sname2;
    }

    public void setSname2(String sname2) {
        this.sname2 = sname2;
    }

    public String getSname3() {
        return sname3;
    }

    public void setSname3(String sname3) {
        this.sname3 = sname3;
    }

    public void setSkuList(List<SkuListBean> skuList) {
        this.skuList = skuList;
    }

    public static class SkuListBean {
        private String skuId;
        private String skuPrice;
        /**
         * Stock stays as text, exactly as it was set; converting it to a number is left to whoever
         * reads it.
         */
        private String skuStock;
        private String image;
        /**
         * skuName, skuName2 and skuName3 give this SKU's entry for the first, second and third
         * group names of the outer class.
         */
        private String skuName;
        private String skuName2;
        private String skuName3;

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public String getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(String skuStock) {
            this.skuStock = skuStock;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getSkuName2() {
            return skuName2;
        }

        public void setSkuName2(String skuName2) {
            this.skuName2 = skuName2;
        }

        public String getSkuName3() {
            return skuName3;
        }

        public void setSkuName3(String skuName3) {
            this.skuName3 = skuName3;
        }
    }
}
