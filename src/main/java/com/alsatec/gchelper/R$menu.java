/*
 * Holds menu resource IDs under type byte 0x0d, for use with MenuInflater.inflate.
 */
package com.alsatec.gchelper;

public final class R$menu {
    public static final int main = 0x7f0d0001;
    public static final int gc_menu_game = 0x7f0d0000;
}
