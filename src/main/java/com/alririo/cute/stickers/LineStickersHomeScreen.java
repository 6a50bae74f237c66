/*
 * Home screen that starts the app's ad SDKs, counts launches and schedules a recurring reminder
 * broadcast. onCreate initialises the SDKs and the image loader, and loads a banner, an
 * interstitial and three MoPub icon views. It schedules the alarm once, guarded by the "alarmset"
 * preference, bumps the launch counter and then checks it to offer a rating or free-apps dialog
 * every third launch, and finally asks for storage permissions. Shared preferences keep the
 * counter and flags between launches. tap opens the sticker list, onBackPressed tries the
 * interstitial once before leaving, and onPause and onDestroy release the ad views created in
 * onCreate.
 */
package com.alririo.cute.stickers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.alririo.cute.stickers.util.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Calendar;

public class LineStickersHomeScreen extends Activity {
    String pendingMessage = null;
    private int backPressCount;
    private ImageLoader imageLoader;

    private AdView adView;
    private InterstitialAd interstitialAd;
    private StartAppAd startAppAd = new StartAppAd(this);
    private MoPubView roundedIconView;
    private MoPubView roundedIconView1;
    private MoPubView roundedIconView2;
    private SharedPreferences preferences;
    /**
     * Both storage permissions are requested together under request code 1, which
     * onRequestPermissionsResult matches.
     */
    private static String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PlusOneButton plusOneButton;

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
        startAppAd.onResume();
        // Re-initialised on every resume with the store listing address built from this package's
        // name, using request code 0.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
    }

    /**
     * Called from onCreate only after setAdUnitId, since the ad unit must be set before a load.
     */
    public void loadInterstitialAd() {
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home: // Respond to the action bar's Up/Home button
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.love_home_screen);

        InterstitialAdHelper.load(LineStickersHomeScreen.this);
        // StartAppSDK.init runs with ids from string resources before the startAppAd.loadAd call
        // below; the StartAppAd field itself was already built as a field initialiser.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_dev_id), getResources().getString(R.string.startapp_app_id), true);
        StartAppAd.disableSplash();
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton that needs init before use; here it gets the library's
        // default configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        startAppAd.loadAd();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        AppLovinSdk.initializeSdk(this);

        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
        interstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource and is set before loadInterstitialAd is
        // called on the next line.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_id));
        loadInterstitialAd();

        SharedPreferences sharedPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        // The "alarmset" flag means scheduleAlarm runs only on the first launch; the flag is
        // committed before scheduling.
        boolean isAlarmSet = sharedPref.getBoolean("alarmset", false);
        if (!isAlarmSet) {
            // setting alarm only once
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putBoolean("alarmset", true);
            edit.commit();
            scheduleAlarm();
        }
        if (AdManager.shouldShowChangeLog(this)) {
            new ChangeLogDialog(this).showChangeLog();
        }

        ImageView setting = (ImageView) findViewById(R.id.setting_button);
        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(LineStickersHomeScreen.this, LineSettingActivity.class);
                startActivity(intent);


            }
        });

        // The counter is incremented before checkRatingPrompt reads it, so the current launch is
        // counted. For example, a stored 2 becomes 3 and 3 % 3 == 0 triggers a dialog on this
        // launch.
        incrementRunCount();
        checkRatingPrompt();
        setupRoundedIcon();
        setupRoundedIcon1();
        setupRoundedIcon2();
        // Check if we have write permission
        int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // checkSelfPermission only reports the state here; requestStoragePermission checks again
        // and asks for both storage permissions.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            requestStoragePermission(this);
        }

    }

    /**
     * Checks write access on the given activity and, if it is missing, starts the asynchronous
     * request whose answer arrives in onRequestPermissionsResult with code 1.
     */
    private void requestStoragePermission(Activity activity) {
        // Check if we have write permission
        int permission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            activity.requestPermissions(
                    permissions,
                    1
            );
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    Toast.makeText(LineStickersHomeScreen.this, getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    /**
     * Each of the three MoPub views comes from the layout with its own ad unit id string, and each
     * is destroyed in onDestroy.
     */
    private void setupRoundedIcon() {
        roundedIconView = (MoPubView) findViewById(R.id.moPub_Rounded_Icon);
        roundedIconView.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id));
        roundedIconView.loadAd();
    }

    private void setupRoundedIcon1() {
        roundedIconView1 = (MoPubView) findViewById(R.id.moPub_Rounded_Icon1);
        roundedIconView1.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id1));
        roundedIconView1.loadAd();
    }

    private void setupRoundedIcon2() {
        roundedIconView2 = (MoPubView) findViewById(R.id.moPub_Rounded_Icon2);
        roundedIconView2.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id2));
        roundedIconView2.loadAd();
    }

    private void incrementRunCount() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Starts at 0 when the key is missing; the new value is written synchronously with commit.
        int runCounter = preferences.getInt("appRunCounter", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("appRunCounter", runCounter + 1);
        editor.commit();
    }

    private void checkRatingPrompt() {
        int runCounter = preferences.getInt("appRunCounter", 0);
        // On every launch count divisible by 3, the rating dialog appears until "rated" is true,
        // and after that the free-apps dialog appears instead; other launches show nothing.
        if ((runCounter % 3 == 0) && !preferences.getBoolean("rated", false)) {
            showRatingDialog();
        } else if (runCounter % 3 == 0) {
            showFreeAppsDialog();
        }
    }

    @SuppressLint("NewApi")
    private void showFreeAppsDialog() {
        AlertDialog.Builder builder;
        // The themed builder is used only from Honeycomb on; older releases get the default
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setMessage("I'm sure, you would love these free apps, Give it a try!");
        builder.setPositiveButton("Let's Try", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens a web page through ACTION_VIEW, while "Not Now" just closes the dialog.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://more-apps.example/free")));
            }
        });
        builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Builds a non-cancelable dialog, so one of three buttons must be pressed. "Later" changes
     * nothing, so the prompt returns at the next multiple of 3. "Needs Work" opens an email
     * chooser, and "Love it!" records the rating and opens the store page. Any exception while
     * building or showing is caught and ignored, and no dialog appears then.
     */
    public void showRatingDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    LineStickersHomeScreen.this, R.style.AppCompatAlertDialogStyle);
            builder.setIcon(R.drawable.icon);
            builder.setTitle(getResources().getString(R.string.app_name));
            builder.setMessage("We are constantly working to improve this app for you. \n"
                    + "If you enjoy using " + getString(R.string.app_name)
                    + ", please take a moment to rate it. Thank You!")
                    .setCancelable(false)
                    .setNegativeButton("Later",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                }
                            })
                    .setNeutralButton("Needs Work",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    Intent email = new Intent(
                                            android.content.Intent.ACTION_SEND);
                                    // The message/rfc822 type narrows the chooser to apps that
                                    // handle email.
                                    email.setType("message/rfc822");
                                    email.putExtra(Intent.EXTRA_EMAIL,
                                            new String[]{"feedback@studio.example"});
                                    email.putExtra(
                                            Intent.EXTRA_SUBJECT,
                                            "Feedback for "
                                                    + getResources()
                                                    .getString(
                                                            R.string.app_name));
                                    startActivity(Intent.createChooser(email, "Choose"));

                                    dialog.cancel();
                                }
                            }
                    )
                    .setPositiveButton("Love it!", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // "rated" is committed before the store opens, so checkRatingPrompt
                            // switches to the free-apps dialog from then on.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("rated", true);
                            editor.commit();
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + getPackageName())));

                            dialog.cancel();
                        }
                    });

            builder.create().show();
        } catch (Exception e) {

        }
    }

    public void scheduleAlarm() {
        // Set the alarm here.
        Intent intent = new Intent(LineStickersHomeScreen.this, LineRomanticStickersAlarmReceiver.class);
        // Broadcasts to LineRomanticStickersAlarmReceiver through a PendingIntent with request
        // code 0 and no flags.
        PendingIntent sender = PendingIntent.getBroadcast(LineStickersHomeScreen.this, 0, intent, 0);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

        // Set the alarm to start at 20:15
        Calendar calendar = Calendar.getInstance();
        // Only the hour and minute are overwritten, so the seconds and milliseconds of the current
        // time remain. At 21:00, for example, today's 20:15 is already past and one day is added;
        // at 10:00 the first alarm is today at 20:15.
        calendar.setTimeInMillis(System.currentTimeMillis());
        // If 20:15 has already passed today, the first alarm is the next day's.
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 15);
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // repeat roughly every 3 days
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 3 * (AlarmManager.INTERVAL_DAY), sender);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
        startAppAd.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
        // Each MoPub view set up in onCreate is destroyed along with the banner.
        roundedIconView.destroy();
        roundedIconView1.destroy();
        roundedIconView2.destroy();
    }

    /**
     * Shows the interstitial only if it has finished loading; nothing requests another one after
     * it is shown.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only tries the interstitial, and if none is loaded nothing visible
        // happens; any later press goes to the default handling, which finishes the activity.
        backPressCount++;
        if (backPressCount == 1) {
            showInterstitial();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens LineStickersScreen with the string extra "type" set to "stickers". Then, when the
     * StartAppAd is ready, it shows it, requests the next one and records "startAppAdShown" as
     * true.
     */
    public void tap(View view) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(this);
        Intent intent = new Intent(LineStickersHomeScreen.this, LineStickersScreen.class);
        intent.putExtra("type", "stickers");
        startActivity(intent);

        if (startAppAd.isReady()) {
            startAppAd.showAd();
            startAppAd.loadAd();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("startAppAdShown", true);
            editor.commit();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
