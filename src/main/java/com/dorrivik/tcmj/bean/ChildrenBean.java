/*
 * Two-level tree node whose children are ChildrenBean1 items, which carry no further list.
 */
package com.dorrivik.tcmj.bean;

import java.util.List;

public class ChildrenBean {
    public String id;
    public String image;
    public String name;
    public List<ChildrenBean1> children;

}
