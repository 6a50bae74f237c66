package com.alririo.cute.stickers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers for the screen tests: start a screen as its caller does, and wait for the main looper. */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass aims the caller's intent at the screen while keeping its extras. setup runs the
        // screen through create, start and resume.
        T activity = Robolectric.buildActivity(screen, intent.setClass(app(), screen)).setup().get();
        // Runs work already posted to the main looper, so tests see the settled screen.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, where the image loader posts its results, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 100 ms looper time plus 20 ms real sleep: about 2 s real wait. The
        // sleep lets background loader threads post their results.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    static Intent nextStarted() {
        // Returns null when nothing was started, which tests assert to prove a share did nothing.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The launcher's own loader set-up, for the screens that it would have started. */
    static void initImageLoader() {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app()));
    }

    /** The loader is a static singleton that outlives the test. */
    static void destroyImageLoader() {
        // Tests that never set the loader up skip the destroy.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }
}
