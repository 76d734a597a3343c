/*
 * Leaf node under ChildrenBean with the same id, image and name fields but no child list.
 */
package com.dorrivik.tcmj.bean;

public class ChildrenBean1 {
    public String id;
    public String image;
    public String name;
}
