package com.dorrivik.tcmj;

/**
 * App-wide constants and the state that screens hand to each other.
 */
public class AppConsts {
    /** City sent with the shop and goods requests. */
    public static final String DEFAULTCITY = "北京市";
    /** City of the last location fix (WelcomeActivity). */
    public static String city = "";
    public static String userIcon = "";
    public static String userName = "";
    public static String userId = "";
    /** What DetailFra hands to ShareFra. */
    public static String SHAREDES = "";
    public static String FENGMIAN = "";
    public static String miaoshu = "";
    public static String SHAREURL = "";
}
