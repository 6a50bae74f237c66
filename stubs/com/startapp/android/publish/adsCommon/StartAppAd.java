package com.startapp.android.publish.adsCommon;

import android.content.Context;

/** Stand-in for StartApp's interstitial: never ready, so it is never shown. */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd() {
    }

    public boolean isReady() {
        return false;
    }

    public void showAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
