package com.prinonex.learnlanguage.utils;

/**
 * Interstitial schedule shared by all screens: every adShow-th counted action may show an ad.
 */
public class Constant {

    /**
     * Mutable and static, so every screen shares one counter, which starts at 0 in each process.
     */
    public static int adCount = 0;
    public static final int adShow = 3;
}
