/*
 * Ad unit ids, one per placement type, passed to the ad service when loading that kind of ad;
 * AdsManager loads NATIVE.
 */
package com.lantator.myandroid.Ads;

/**
 * Ad unit ids of the app's ad placements (the ad service's sample ids).
 */
public class AdsUnitID {
    public static final String BANNER = "ca-app-pub-3940256099942544/9214589741";
    public static final String INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static final String NATIVE = "ca-app-pub-3940256099942544/2247696110";
    public static final String REWARD = "ca-app-pub-3940256099942544/5224354917";
    public static final String SPLASH = "ca-app-pub-3940256099942544/9257395921";
}
