package com.alririo.cute.stickers.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Helpers the screens share: the change-log check, the screen width and installed-app lookups.
 */
public class AdManager {

    /**
     * True once for each new version code of the app: the code last shown is kept in preferences.
     */
    public static boolean shouldShowChangeLog(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package means no change log is shown; the exception does not reach the
            // caller.
            return false;
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 stands for "no log shown yet", so on a first run any real version code differs and
        // the log is shown.
        if (preferences.getInt("changelogVersionCode", -1) == versionCode) {
            return false;
        }
        // Stored before returning true, so each version code yields true once. commit writes
        // before it returns.
        preferences.edit().putInt("changelogVersionCode", versionCode).commit();
        return true;
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True whenever the package manager has the package, such as a share target's app.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
