/*
 * Stand-in for the Weibo SDK's Utility: only generateGUID, used for the identify field of a
 * shared media object.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    /** A new random UUID string. */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
