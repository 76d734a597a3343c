package com.dorrivik.tcmj.utils;

public class AppUtils {

    /** Whether the customer-service chat entries are shown; the chat service is on in this app. */
    public static boolean isKefuShow() {
        return true;
    }
}
