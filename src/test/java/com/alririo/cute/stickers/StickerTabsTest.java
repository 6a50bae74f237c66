/*
 * Tests the category tabs screen opened for the love category with four stickers, started as a
 * category button starts it. setUp initialises the image loader and mounts external storage, so
 * sharing writes files unless a test removes the storage. The helpers find each tab's fragment by
 * the tag the pager adapter gives it, wait until its grid has laid out every cell, and share a
 * sticker by tapping it and then an item of its dialog. The tests use item 0 for WhatsApp, 1 for
 * Facebook, 3 for the chooser and 4 for adding to favourites. Favourites are kept in a preference
 * named after the category, as comma-separated sticker numbers.
 */
package com.alririo.cute.stickers;

import static com.alririo.cute.stickers.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StickerTabsTest {

    @Before
    public void setUp() {
        initImageLoader();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        destroyImageLoader();
    }

    /** Opens the love category as its category button does. */
    private static LineShareStickerFragmentActivity openLove() {
        return start(LineShareStickerFragmentActivity.class, new Intent()
                .putExtra("type", "stickers").putExtra("category", "love_sticker_").putExtra("number", "4"));
    }

    private static View tab(LineShareStickerFragmentActivity screen, int position) {
        // FragmentPagerAdapter tags each fragment with "android:switcher:", the pager id and the
        // position, so this finds a tab's fragment without going through the adapter.
        return screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private static GridView grid(LineShareStickerFragmentActivity screen, int position) throws Exception {
        GridView grid = (GridView) tab(screen, position).findViewById(R.id.stickers_grid);
        // Waits until every item has a child view, so a cell can be tapped by its index.
        idleUntil(() -> grid.getChildCount() == grid.getCount());
        return grid;
    }

    /** Taps a sticker, then an option of its share dialog. */
    private static void share(GridView grid, int sticker, int option) {
        grid.performItemClick(grid.getChildAt(sticker), sticker, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
    }

    @Test
    public void tabsShowAllAndFavouritesUnderTheCategoryTitle() {
        LineShareStickerFragmentActivity screen = openLove();
        assertEquals("Love Stickers", screen.getActionBar().getTitle());
        TabLayout tabs = (TabLayout) screen.findViewById(R.id.tabs);
        assertEquals("All", ((TextView) tabs.getChildAt(0)).getText());
        assertEquals("Favourites", ((TextView) tabs.getChildAt(1)).getText());
        tabs.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void stickerSharedThroughOthersIsWrittenAndChosen() throws Exception {
        GridView grid = grid(openLove(), 0);
        assertEquals(4, grid.getCount());
        // Each cell is a quarter of the screen width, using integer division: a 480-pixel screen
        // gives 120.
        assertEquals(app().getResources().getDisplayMetrics().widthPixels / 4,
                grid.getChildAt(0).getLayoutParams().width);
        ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.img);
        // The loader decodes asynchronously, so the test waits until the cell holds a bitmap 128
        // pixels wide.
        idleUntil(() -> cell.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth() == 128);

        share(grid, 0, 3);
        // Shared stickers go to a dot-prefixed folder, and each file is named by its drawable id,
        // so every sticker has its own file.
        File file = new File(Environment.getExternalStorageDirectory(),
                ".Romantic Stickers/sticker" + R.drawable.love_sticker_1 + ".png");
        assertTrue(file.length() > 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // The shared text must end with the app's link string.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(app().getString(R.string.app_bitly_link)));
    }

    @Test
    public void favouriteAddedInTheFirstTabShowsAndSharesInTheSecond() throws Exception {
        LineShareStickerFragmentActivity screen = openLove();
        share(grid(screen, 0), 1, 4);
        // Adding the second cell, index 1, stores "2": favourites count stickers from one.
        assertEquals("2", prefs().getString("love_sticker_", null));

        GridView favourites = grid(screen, 1);
        // The favourites grid then holds the one stored sticker, and sharing it sends the file of
        // love_sticker_2.
        assertEquals(1, favourites.getCount());
        share(favourites, 0, 3);
        Intent sent = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString()
                .endsWith("/sticker" + R.drawable.love_sticker_2 + ".png"));
    }

    @Test
    public void favouritesKeepNoDuplicates() throws Exception {
        // "12" is one stored entry. Adding sticker 1 appends ",1" even though "12" contains the
        // digit, and the second add of sticker 1 is dropped as a duplicate of a whole entry.
        prefs().edit().putString("love_sticker_", "12").commit();
        GridView grid = grid(openLove(), 0);
        share(grid, 0, 4);
        share(grid, 0, 4);
        assertEquals("12,1", prefs().getString("love_sticker_", null));
    }

    @Test
    public void shareOptionsToastWhenTheAppIsMissingOrNoStorageIsMounted() throws Exception {
        // One favourite is stored first so that the favourites tab has a cell to share.
        prefs().edit().putString("love_sticker_", "1").commit();
        LineShareStickerFragmentActivity screen = openLove();
        GridView all = grid(screen, 0);
        GridView favourites = grid(screen, 1);
        share(all, 0, 0);
        assertEquals("WhatsApp not installed.", ShadowToast.getTextOfLatestToast());
        share(favourites, 0, 1);
        assertEquals("Facebook not installed.", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // With a package named com.whatsapp known to the shadow package manager, the installed
        // check passes and the share intent is aimed at that package.
        shadowOf(app().getPackageManager()).installPackage(whatsApp);
        share(all, 0, 0);
        assertEquals("com.whatsapp", nextStarted().getPackage());
        share(favourites, 0, 0);
        assertEquals("com.whatsapp", nextStarted().getPackage());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // Resetting the toasts makes each assertion see the toast from its own share and not one
        // left over from an earlier share.
        ShadowToast.reset();
        share(all, 0, 3);
        assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        share(favourites, 0, 3);
        assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
        // With storage removed, neither tab starts a chooser.
        assertNull(nextStarted());
    }

    @Test
    public void tutorialOverlayShowsOnlyTheFirstTime() {
        // The tutorial overlay shows the first time the tab opens, and the cross hides it as
        // INVISIBLE. A screen opened afterwards keeps it hidden, so the dismissal outlasts the
        // activity.
        View first = tab(openLove(), 0);
        View tutorial = first.findViewById(R.id.tut_relative);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        first.findViewById(R.id.crossbutton).performClick();
        assertEquals(View.INVISIBLE, tutorial.getVisibility());
        assertEquals(View.INVISIBLE, tab(openLove(), 0).findViewById(R.id.tut_relative).getVisibility());
    }
}
