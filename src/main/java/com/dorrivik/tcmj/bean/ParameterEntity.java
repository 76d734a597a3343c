/*
 * Named option flag: enable starts true and selected starts false, and the constructor sets only
 * name.
 */
package com.dorrivik.tcmj.bean;

public class ParameterEntity {

    public String name;
    public boolean enable = true;
    public boolean selected = false;

    public ParameterEntity(String pName) {
        this.name = pName;
    }

}
