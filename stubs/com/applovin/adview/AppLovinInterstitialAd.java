package com.applovin.adview;

import android.content.Context;

/** Stand-in for AppLovin's interstitial: never ready, so it is never shown. */
public class AppLovinInterstitialAd {

    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Context context) {
    }
}
