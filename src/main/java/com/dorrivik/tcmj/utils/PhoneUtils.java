package com.dorrivik.tcmj.utils;

public class PhoneUtils {

    /** Masks the middle of a phone number for display, as StringUtils.replacePhone does. */
    public static String phoneEncrypt(String phone) {
        return StringUtils.replacePhone(phone);
    }
}
