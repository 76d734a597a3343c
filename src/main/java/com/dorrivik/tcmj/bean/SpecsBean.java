/*
 * One spec with id, name and its list of AttributesBean options.
 */
package com.dorrivik.tcmj.bean;

import java.util.List;

public class SpecsBean {
    public String id;
    public String name;
    public List<AttributesBean> attributes;
}
