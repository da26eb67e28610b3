/*
 * Stand-in for the sign-in SDK's StringUtils: only isEmpty.
 */
package com.nornetia.gameplus.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
