/*
 * Holds raw resource IDs under type byte 0x06, which can be passed to Resources.openRawResource or
 * MediaPlayer.create to read or play the matching file.
 */
package com.alsatec.gchelper;

public final class R$raw {
    public static final int download_finish = 0x7f060000;
    public static final int welcome = 0x7f06000f;
    /**
     * The vo_ and vol_ entries fill indices 2 to 0x0e, between newtrendnotificationsound at 1 and
     * welcome at 0x0f.
     */
    public static final int vo_j004_025 = 0x7f060002;
    public static final int vo_j004b_020 = 0x7f060003;
    public static final int vo_j004b_021 = 0x7f060004;
    public static final int vo_j004b_025 = 0x7f060005;
    public static final int vo_j004c_006 = 0x7f060006;
    public static final int vo_j004c_009 = 0x7f060007;
    public static final int vo_j004c_019 = 0x7f060008;
    public static final int vo_j004c_021 = 0x7f060009;
    public static final int vo_j004c_022 = 0x7f06000a;
    public static final int vol_j004c_041 = 0x7f06000b;
    public static final int vol_j004c_043 = 0x7f06000c;
    public static final int vol_j004c_044 = 0x7f06000d;
    public static final int vol_j004c_046 = 0x7f06000e;
    public static final int newtrendnotificationsound = 0x7f060001;
}
