package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's SDK setup: there is no ad service to set up. */
public class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
