/*
 * Stateless coordinate helper holding a single static conversion.
 */
package com.dorrivik.tcmj.utils;

public class LngLonUtilCui {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** GCJ-02 (AMap, Tencent) to BD-09 (Baidu); returns {lat, lng}. */
    public static double[] gcj02_To_Bd09(double lat, double lng) {
        // z is the point's distance from the origin and theta its angle, each adjusted by a small
        // term before converting back.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }
}
