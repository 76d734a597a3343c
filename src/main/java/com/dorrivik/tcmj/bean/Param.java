/*
 * Holds the data for the spec and quantity dialog. The product's name, icon and price sit beside
 * one list of spec groups and one list of SKUs. It is a plain mutable holder: setters may be
 * called in any order, and the getters hand back the stored lists themselves rather than copies.
 * Nothing here checks that the SKU lists agree with the spec groups.
 */
package com.dorrivik.tcmj.bean;

import java.util.List;

/** What the spec and quantity dialog (ChoiceParameterDialog) shows: the product, its spec groups and SKUs. */
public class Param {
    private List<SpecBean> spec;
    private List<SkuBean> sku;
    private String icon;
    private String name;
    private String produttype;
    private String price;

    public List<SpecBean> getSpec() {
        return spec;
    }

    public void setSpec(List<SpecBean> spec) {
        this.spec = spec;
    }

    public List<SkuBean> getSku() {
        return sku;
    }

    public void setSku(List<SkuBean> sku) {
        this.sku = sku;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProduttype(String produttype) {
        this.produttype = produttype;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /** One spec group: its name and values. */
    public static class SpecBean {
        /**
         * specValue lists the choices offered in this group, kept in the order they were set.
         */
        private String specName;
        private List<String> specValue;

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public List<String> getSpecValue() {
            return specValue;
        }

        public void setSpecValue(List<String> specValue) {
            this.specValue = specValue;
        }
    }

    /** One SKU; spec holds its value for each group slot (null where a group is absent). */
    public static class SkuBean {
        /**
         * Stock is held as an int here, while price stays as the text the caller passed.
         */
        public int stock;
        public String price;
        public String skuId;
        public List<String> spec;
        public String image;

        /**
         * Each argument goes to the field of the same name. The spec list is stored as passed, so
         * later changes to that list show through this SKU.
         */
        public SkuBean(int stock, String price, String skuId, List<String> spec, String image) {
            this.stock = stock;
            this.price = price;
            this.skuId = skuId;
            this.spec = spec;
            this.image = image;
        }
    }
}
