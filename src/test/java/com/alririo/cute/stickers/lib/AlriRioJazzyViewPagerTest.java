/*
 * Drags the sticker pager by 100 pixels and checks the Stack effect. The left page's translation
 * cancels the scroll so it stays at screen x 0, and the next page is not translated.
 * getChildDrawingOrder draws the next page last and still names every child exactly once.
 */
package com.alririo.cute.stickers.lib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alririo.cute.stickers.LineStickersFragmentActivity;
import com.alririo.cute.stickers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AlriRioJazzyViewPagerTest {

    @Test
    public void stackKeepsTheLeftPageInPlaceWhileTheNextSlidesOverIt() {
        AlriRioJazzyViewPager pager = (AlriRioJazzyViewPager) Robolectric
                .setupActivity(LineStickersFragmentActivity.class).findViewById(R.id.pager);
        shadowOf(Looper.getMainLooper()).idle();
        View left = pager.findViewForPosition(0);
        View next = pager.findViewForPosition(1);

        assertTrue(pager.beginFakeDrag());
        pager.fakeDragBy(-100);
        assertEquals(100, pager.getScrollX());
        // The left page's on-screen x is its left edge minus the scroll plus its translation: 0 -
        // 100 + 100 = 0.
        assertEquals(0f, left.getLeft() - pager.getScrollX() + left.getTranslationX(), 0f);
        assertEquals(0f, next.getTranslationX(), 0f);
        int count = pager.getChildCount();
        assertSame(next, pager.getChildAt(pager.getChildDrawingOrder(count, count - 1)));
        Set<Integer> drawn = new HashSet<>();
        for (int i = 0; i < count; i++) {
            drawn.add(pager.getChildDrawingOrder(count, i));
        }
        // Every drawing index maps to a different child, so no page is drawn twice or left out.
        assertEquals(count, drawn.size());
    }
}
