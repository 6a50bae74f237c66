/*
 * Shows one sticker category in two tabs, "All" and "Favourites", both driven by the "category"
 * and "number" string extras from the launching intent. The category string also picks the toolbar
 * title. Back and up presses share one path: the first press tries to show an interstitial ad and
 * a later press finishes the screen. Which ad providers are tried alternates on each attempt
 * through a persisted "show_interstitial" flag in the default shared preferences, so the
 * alternation carries across screens and app launches. StartApp ads follow the activity's resume
 * and pause.
 */
package com.alririo.cute.stickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.applovin.adview.AppLovinInterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class LineShareStickerFragmentActivity extends AppCompatActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private Toolbar toolbar;

    private String category;

    private int number;

    private int backPressCount = 0;

    /**
     * The StartApp ad is created with the activity during field initialisation and reused for
     * every interstitial attempt on this screen.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    private SharedPreferences preferences;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_activity_main);

        preferences = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        Intent intent = getIntent();
        category = intent.getStringExtra("category");
        // parseInt throws if the "number" extra is missing or not numeric, so callers must pass it
        // as a numeric string.
        number = Integer.parseInt(intent.getStringExtra("number"));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before setupWithViewPager so the tabs take their labels from
        // getPageTitle.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupToolbar();
        // This must run after setupToolbar, because getSupportActionBar only returns this toolbar
        // once setSupportActionBar has been called.
        updateTitle();

    }

    private void updateTitle() {
        // A category that matches none of the five prefixes leaves the title null.
        String title = null;
        if (category.equals("love_sticker_")) {
            title = "Love Stickers";
        } else if (category.equals("comic_stickers_")) {
            title = "Comic Stickers";
        } else if (category.equals("teddy_sticker_")) {
            title = "Teddy Stickers";
        } else if (category.equals("cartoon_stickers_")) {
            title = "Cartoon Stickers";
        } else if (category.equals("funny_stickers_")) {
            title = "Funny Stickers";
        }
        getSupportActionBar().setTitle(title);
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }

    private void setupViewPager(ViewPager viewPage) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        // The order of the addFragment calls sets the tab order: "All" at index 0 and "Favourites"
        // at index 1.
        adapter.addFragment(StickerFragment.newInstance(category, number), "All");
        adapter.addFragment(FavouriteStickersFragment.newInstance(category), "Favourites");

        viewPage.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routing up through onBackPressed makes the toolbar arrow follow the same
                // interstitial-then-finish sequence.
                onBackPressed();
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // The first back press shows an interstitial, a later one closes the screen.
        backPressCount++;
        // Trace: the count goes 0 to 1, so an ad is attempted and the count is bumped to 2. The
        // next press makes it 3 and finishes. A later press never shows a second ad on the same
        // instance.
        if (backPressCount == 1) {
            showInterstitial();
            backPressCount++;
        } else {
            finish();
        }
    }

    private void showInterstitial() {
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(this);
        // When the flag is true it is set to false, and only the helper and then StartApp are
        // tried. When it is false it is set to true, and AppLovin is added as a third fallback.
        if (sp.getBoolean("show_interstitial", false)) {
            {
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("show_interstitial", false);
                edit.commit();
            }
            if (InterstitialAdHelper.isLoaded()) {
                InterstitialAdHelper.show();
                // The helper is reloaded right after showing so an ad can be ready for the next
                // attempt.
                InterstitialAdHelper.load(this);
            } else if (startAppAd.isReady()) {
                startAppAd.loadAd();
                startAppAd.showAd();
            }
        } else {
            {
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("show_interstitial", true);
                edit.commit();
            }
            if (InterstitialAdHelper.isLoaded()) {
                InterstitialAdHelper.show();
                InterstitialAdHelper.load(this);
            } else if (startAppAd.isReady()) {
                startAppAd.loadAd();
                startAppAd.showAd();
            } else {
                if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
                    AppLovinInterstitialAd.show(this);
                }
            }
        }

    }

    @Override
    protected void onUserLeaveHint() {

        super.onUserLeaveHint();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Fragments and titles are parallel lists kept the same length by addFragment. getItem and
     * getPageTitle index both lists with the same position.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Every call happens in setupViewPager before the adapter is attached to the pager.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
