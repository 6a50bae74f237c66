/*
 * Covers the code stickers: the grid of StickerResources drawables, which opens the full-screen
 * pager at the tapped cell, and that pager's share button. The share button writes the current
 * sticker to external storage and hands it to a chooser, or shows a toast when no storage is
 * mounted. The grid needs the image loader that the launcher would have set up, so the grid test
 * initialises it and tearDown destroys it.
 */
package com.alririo.cute.stickers;

import static com.alririo.cute.stickers.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.alririo.cute.stickers.util.StickerResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    @After
    public void tearDown() {
        // The loader is a static singleton, so destroying it lets the next test initialise it
        // again.
        destroyImageLoader();
    }

    @Test
    public void codesGridCellOpensThePagerAtItsPosition() throws Exception {
        initImageLoader();
        GridView grid = (GridView) start(LineCodesStickersGrid.class, new Intent()).findViewById(R.id.stickers_grid1);
        // The grid has one cell for each entry of stickerIds.
        assertEquals(StickerResources.stickerIds.length, grid.getCount());
        idleUntil(() -> grid.getChildCount() > 2);
        // Cell images are expected at a fixed width of 120 pixels, not at a share of the screen
        // width as in the sticker tabs.
        assertEquals(120, grid.getChildAt(2).findViewById(R.id.grid_imageView).getLayoutParams().width);

        grid.performItemClick(grid.getChildAt(2), 2, 0);
        Intent pager = nextStarted();
        assertEquals(LineStickersFragmentActivity.class.getName(), pager.getComponent().getClassName());
        // The tapped index reaches the pager as the "position" extra; the default of -1 makes a
        // missing extra fail the check.
        assertEquals(2, pager.getIntExtra("position", -1));
    }

    @Test
    public void pagerShareButtonWritesTheStickerAndOpensAChooser() {
        LineStickersFragmentActivity screen = start(LineStickersFragmentActivity.class,
                new Intent().putExtra("position", 2).putExtra("type", 0));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getCurrentItem());

        // The test switches the storage state between the two share attempts to reach both
        // branches of the button.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        screen.findViewById(R.id.Btnshare).performClick();
        // The sticker is expected at one fixed file name in this folder, so each share overwrites
        // the file from the previous one.
        File file = new File(Environment.getExternalStorageDirectory(), "Love Sticker/wallpaper.png");
        assertTrue(file.length() > 0);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), sent.getParcelableExtra(Intent.EXTRA_STREAM));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        screen.findViewById(R.id.Btnshare).performClick();
        assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
        // With storage removed, the button only shows the toast and starts no chooser.
        assertNull(nextStarted());
    }
}
