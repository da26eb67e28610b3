/*
 * Stand-in for the sign-in SDK's Assembly settings: only the switch callers set.
 */
package com.nornetia.gameplus.config;

public final class Assembly {

    /** Whether the vendor's own account sign-in is offered; the stand-in ignores it. */
    public static boolean supportSndaLogin = false;

    private Assembly() {
    }
}
