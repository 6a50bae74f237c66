package com.alririo.cute.stickers;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The one interstitial ad that all screens share: loaded by the launcher and shown by the screens
 * through isLoaded/show.
 */
public class InterstitialAdHelper {

    /**
     * The ad is created once and kept for the whole process. Before the first load it is null.
     */
    private static InterstitialAd interstitialAd;

    public static void load(Context context) {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(context.getString(R.string.interestial_id));
        }
        // Runs on every call, so each load asks the one shared ad for a fresh request.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Call only after isLoaded() returns true. Before load has run there is no ad to show.
     */
    public static void show() {
        interstitialAd.show();
    }
}
