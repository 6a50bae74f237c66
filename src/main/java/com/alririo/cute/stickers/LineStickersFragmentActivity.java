/*
 * Shows sticker images full-screen in a swipeable pager and lets the user share the current one as
 * a PNG. onCreate reads the starting page from the launching intent. It then sets an adapter that
 * builds one ImageView per entry of StickerResources.stickerIds, and wires the share button to
 * shareSticker, which writes the image to external storage through saveStickerToFile before
 * opening a chooser. A banner view is loaded in onCreate and follows the activity's resume, pause
 * and destroy callbacks. Back presses, including the toolbar's Up button, go through a counter
 * that tries an interstitial on the first press and finishes on the second.
 */
package com.alririo.cute.stickers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.alririo.cute.stickers.lib.AlriRioJazzyViewPager;
import com.alririo.cute.stickers.lib.JazzyPageView;
import com.alririo.cute.stickers.util.StickerResources;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class LineStickersFragmentActivity extends AppCompatActivity {

    /**
     * Built in onCreate; the adapter registers each page view with it so that destroyItem can find
     * that page again by position.
     */
    AlriRioJazzyViewPager viewPager;
    /**
     * Chosen from the intent's int "type" extra, where 0 and 1 both pick
     * StickerResources.stickerIds; the adapter and the share handler read
     * StickerResources.stickerIds directly.
     */
    int[] stickerIds;
    private AdView adView;
    private SharedPreferences preferences;

    /**
     * Constructed as a field initialiser with this activity; onResume and onPause forward the
     * lifecycle to it, and showInterstitialAd uses it as a fallback.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private Toolbar toolbar;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_fragment_activity);

        loadBannerAd();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Sets the tutorial flag to true the first time this screen opens; after that the stored
        // true value skips the branch. commit writes synchronously.
        if (!preferences.getBoolean("showTutorial", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("showTutorial", true);
            editor.commit();
        }

        Intent intent = getIntent();
        // Index of the sticker to open on; it defaults to the first page when the extra is absent.
        int value = intent.getIntExtra("position", 0);

        int type = intent.getIntExtra("type", 0);
        // type selects which sticker list to show

        if (type == 0) {
            stickerIds = StickerResources.stickerIds;


        } else if (type == 1) {
            stickerIds = StickerResources.stickerIds;


        }

        viewPager = (AlriRioJazzyViewPager) findViewById(R.id.pager);
        viewPager.setTransitionEffect(AlriRioJazzyViewPager.TransitionEffect.Stack);
        // The adapter is set before setCurrentItem so that the requested position falls inside the
        // adapter's count.
        viewPager.setAdapter(new StickerPagerAdapter());
        // Leaves a 30 pixel gap between neighbouring pages.
        viewPager.setPageMargin(30);
        viewPager.setCurrentItem(value);
        ImageView imageView = (ImageView) findViewById(R.id.Btnshare);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pager's current item also indexes StickerResources.stickerIds, because the
                // adapter builds page n from entry n.
                int pos = viewPager.getCurrentItem();
                Log.d("check", "value : " + pos);
                shareSticker(StickerResources.stickerIds[pos]);
            }
        });
        setupToolbar();
    }

    /**
     * Makes the toolbar the support action bar and enables the Up arrow, so its taps reach
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setupToolbar(){
        toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Quotes Share Screen");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home: // Respond to the action bar's Up/Home button
                // Up is routed through onBackPressed, so it shares the back-press counter and the
                // interstitial attempt.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
    /**
     * Sends ACTION_SEND with the saved PNG as the stream and a text made of the app name and the
     * link string. It only proceeds when external storage reports MEDIA_MOUNTED; if
     * saveStickerToFile returns null, no chooser opens and the user has already seen its error
     * toast.
     */
    private void shareSticker(int id) {
        String shareBody = "Share Via " + getResources().getString(R.string.app_name)+"\n\n"+getString(R.string.app_bitly_link);
        Intent share = new Intent(android.content.Intent.ACTION_SEND);

        String extStorageState = Environment.getExternalStorageState();

        if (extStorageState.equals(Environment.MEDIA_MOUNTED))
        {
            File sticker = saveStickerToFile(id);
            if (sticker != null) {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sticker));
                share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                share.setType("image/png");
                startActivity(Intent.createChooser(share, "Share with:"));
            }

        } else {

            Toast.makeText(getApplicationContext(), "Please Insert a sdcard to send this Sticker",
                    Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Decodes the drawable resource and PNG-encodes it in memory, where the quality of 100 has no
     * effect on PNG. It then writes it to the fixed path "Love Sticker/wallpaper.png" under the
     * external storage root, so each share overwrites the previous file. Returns that file, or
     * null after an IOException.
     */
    private File saveStickerToFile(int id) {
        // save sticker file to sdcard
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // PNG keeps the transparency of the source image.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);

        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Love Sticker");
        // mkdirs returns false when the folder already exists; the result is ignored and writing
        // goes ahead either way.
        dir.mkdirs();
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Love Sticker"
                + File.separator + "wallpaper.png");
        FileOutputStream fo = null;
        try {
            // createNewFile returns false for an existing file, but the FileOutputStream below
            // truncates and rewrites it anyway.
            file.createNewFile();
            fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            // On failure it closes the stream if it was opened, deletes the partial file and sets
            // the result to null, so the caller skips sharing.
            if (fo != null) {
                try { fo.close(); } catch (IOException ignored) { }
            }
            file.delete();
            Toast.makeText(LineStickersFragmentActivity.this, "Error in sdcard access", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            file = null;
        }

        return file;
    }


    /**
     * Looks up R.id.adView from the layout; this must run in onCreate because onResume, onPause
     * and onDestroy dereference adView.
     */
    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
        startAppAd.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
        startAppAd.onPause();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        super.dump(prefix, fd, writer, args);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return super.getSupportFragmentManager();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Supplies one page per sticker id and tracks page views through the pager's
     * setObjectForPosition and findViewForPosition, rather than through the object returned by
     * instantiateItem.
     */
    private class StickerPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh ImageView with a random background whose red, green and blue
            // each fall between 64 and 191. For example, a random value of 0.5 gives floor(64) +
            // 64 = 128. The colour changes whenever a page is recreated.
            ImageView v = new ImageView(LineStickersFragmentActivity.this);
            v.setImageResource(StickerResources.stickerIds[position]);
            v.setBackgroundColor(Color.rgb((int) Math.floor(Math.random() * 128) + 64,
                    (int) Math.floor(Math.random() * 128) + 64,
                    (int) Math.floor(Math.random() * 128) + 64));
            container.addView(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Registers the view under its position so that destroyItem and the pager's transition
            // effect can find it.
            viewPager.setObjectForPosition(v, position);

            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view registered for this position rather than the passed object.
            container.removeView(viewPager.findViewForPosition(position));
        }

        @Override
        public int getCount() {
            return StickerResources.stickerIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // When the pager wraps a page in a JazzyPageView, the page's own view is that
            // wrapper's first child, so that child is compared with the adapter object.
            if (view instanceof JazzyPageView) {
                return ((JazzyPageView) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }

        }


    }

    /**
     * Flips the "show_interstitial" preference on every call, so successive calls alternate
     * between two paths. If it was true, it is cleared and the code tries InterstitialAdHelper,
     * then StartAppAd. If it was false, it is set and AppLovinInterstitialAd is tried as a third
     * fallback. Whenever InterstitialAdHelper shows an ad, load is called right after it.
     */
    private void showInterstitialAd(){
        SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(LineStickersFragmentActivity.this);
        boolean value=preferences.getBoolean("show_interstitial",false);
        if(value){
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("show_interstitial",false);
            editor.commit();
            if(InterstitialAdHelper.isLoaded()){
                InterstitialAdHelper.show();
                InterstitialAdHelper.load(this);
            }
            else if(startAppAd.isReady()){
                startAppAd.loadAd();
                startAppAd.showAd();
            }
        }

        else{
            SharedPreferences.Editor editor=preferences.edit();
            editor.putBoolean("show_interstitial",true);
            editor.commit();
            if(InterstitialAdHelper.isLoaded()){
                InterstitialAdHelper.show();
                InterstitialAdHelper.load(this);
            }
            else if(startAppAd.isReady()){
                startAppAd.loadAd();
                startAppAd.showAd();
            }
            else if (AppLovinInterstitialAd.isAdReadyToDisplay(LineStickersFragmentActivity.this)) {
                AppLovinInterstitialAd.show(LineStickersFragmentActivity.this);
            }

        }

    }

    /**
     * Counts back presses for the life of this activity. The first press raises it to 1, tries an
     * interstitial and then bumps it to 2; the next press makes it 3, which finishes the activity.
     */
    private int backPressCount = 0;

    @Override
    public void onBackPressed() {
        backPressCount++;
        if (backPressCount == 1) {
            showInterstitialAd();
            backPressCount++;
        } else {
            LineStickersFragmentActivity.this.finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner created in loadBannerAd.
        adView.destroy();
    }
}
