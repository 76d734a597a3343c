package com.dorrivik.tcmj.utils;

import java.math.BigDecimal;
import java.util.List;

public class StringUtils {

    /** 13812345678 -> 138****5678; null or short numbers come back as they are ("" for null). */
    public static String replacePhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Holds at least one Latin letter. */
    public static boolean isENChar(String s) {
        return s != null && s.matches(".*[a-zA-Z].*");
    }

    /** Holds at least one digit. */
    public static boolean HasDigit(String s) {
        return s != null && s.matches(".*[0-9].*");
    }

    /** Login password: 6 to 16 letters and digits. */
    public static boolean isMatchesPwd(String s) {
        return s != null && s.matches("^[a-zA-Z0-9]{6,16}$");
    }

    /** A price with two decimals ("" and unparsable text stay as they are). */
    public static String formatDouble(String s) {
        if (StringUtil.isEmpty(s)) {
            return "0.00";
        }
        try {
            return new BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /** Joins the list with the separator. */
    public static String listToString(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(s);
            }
        }
        return sb.toString();
    }
}
