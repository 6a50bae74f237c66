package com.alririo.cute.stickers;

import static com.alririo.cute.stickers.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void categoryButtonsOpenTheirStickersAndTheCodesGrid() throws Exception {
        LineStickersScreen screen = start(LineStickersScreen.class, new Intent().putExtra("type", "stickers"));
        LinearLayout buttons = (LinearLayout) screen.findViewById(R.id.buttons_container);
        assertEquals(6, buttons.getChildCount());
        idleUntil(() -> buttons.getChildAt(5).getVisibility() == View.VISIBLE);

        screen.findViewById(1).performClick();
        Intent love = nextStarted();
        assertEquals(LineShareStickerFragmentActivity.class.getName(), love.getComponent().getClassName());
        assertEquals("love_sticker_", love.getStringExtra("category"));
        assertEquals("4", love.getStringExtra("number"));

        screen.findViewById(6).performClick();
        assertEquals(LineCodesStickersGrid.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
