/*
 * Runs the category screen in Robolectric and checks it through its views and the intents it
 * starts. The first test opens the screen with type "stickers", waits for its six buttons to
 * appear, taps two of them to see which screen and extras each one starts, and checks that the
 * home arrow finishes the screen. The second test puts a recording shadow in place of the ad
 * banner and checks that the banner's resume, pause and destroy calls follow the activity's own
 * lifecycle.
 */
package com.alririo.cute.stickers;

import static com.alririo.cute.stickers.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

    @Test
    public void categoryButtonsOpenTheirStickersAndTheCodesGrid() throws Exception {
        LineStickersScreen screen = start(LineStickersScreen.class, new Intent().putExtra("type", "stickers"));
        LinearLayout buttons = (LinearLayout) screen.findViewById(R.id.buttons_container);
        assertEquals(6, buttons.getChildCount());
        // The last button becomes visible only after the main looper runs posted work, so the
        // clicks below wait for it; idleUntil fails the test after about 100 rounds.
        idleUntil(() -> buttons.getChildAt(5).getVisibility() == View.VISIBLE);

        // The buttons are looked up by plain numeric ids: id 1 should open the love category with
        // four stickers, and id 6 the codes grid.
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

    /** Records what the screen asks of its banner. */
    @Implements(AdView.class)
    public static class ShadowBanner extends ShadowView {
        /**
         * Static, so a call recorded here stays in the list for the rest of the run; only the
         * banner test below installs this shadow.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected void resume() {
            calls.add("resume");
        }

        @Implementation
        protected void pause() {
            calls.add("pause");
        }

        @Implementation
        protected void destroy() {
            calls.add("destroy");
        }
    }

    @Test
    @Config(shadows = ShadowBanner.class, instrumentedPackages = "com.google.android.gms.ads")
    public void bannerPausesAndIsDestroyedWithTheScreen() {
        Intent intent = new Intent(app(), LineStickersScreen.class).putExtra("type", "stickers");
        // setup() runs create, start and resume, which records "resume". stop() records nothing
        // because the shadow has no stop method, so the expected list has three entries.
        Robolectric.buildActivity(LineStickersScreen.class, intent).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("resume", "pause", "destroy"), ShadowBanner.calls);
    }
}
