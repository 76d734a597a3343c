/*
 * Groups names under one skuname; namelist starts as an empty list.
 */
package com.dorrivik.tcmj.bean;

import java.util.ArrayList;
import java.util.List;

public class SkusBean {
    public List<String> namelist = new ArrayList<>();
    public String skuname;
}
