/*
 * Holds one attribute record as public String fields, including audit values and a begin/end
 * creation-date pair; SpecsBean groups a list of them.
 */
package com.dorrivik.tcmj.bean;

public class AttributesBean {
    public String beginCreateDate;
    public String createBy;
    public String createDate;
    public String endCreateDate;
    public String id;
    public String image;
    public String name;
    public String remarks;
    public String shop;
    public String sort;
    public String updateBy;
    public String updateDate;
}
