/*
 * Exercises the home screen as it is started from a launcher intent. Each launch() builds a new
 * activity in the same application, so preferences, scheduled alarms and the record of shown
 * dialogs carry over from one launch to the next within a test. The tests use this to drive start
 * counts, the once-per-version change log and the rating prompt. Other tests check the reminder
 * alarm's notification and the storage permission request. The last test checks that on the home,
 * tabs and pager screens the first back press keeps the screen open and the second finishes it.
 */
package com.alririo.cute.stickers;

import static com.alririo.cute.stickers.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @After
    public void tearDown() {
        // The launcher initialises the shared image loader; destroying it here lets the next
        // test's launch initialise it again.
        destroyImageLoader();
    }

    private static LineStickersHomeScreen launch() {
        return start(LineStickersHomeScreen.class, new Intent(Intent.ACTION_MAIN));
    }

    private static List<ScheduledAlarm> alarms() {
        // Reads the alarms that the shadow AlarmManager has recorded, so repeated launches can be
        // checked for duplicates.
        return shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launcherSchedulesTheReminderOnceShowsTheChangeLogAndOpensItsScreens() {
        LineStickersHomeScreen home = launch();
        assertEquals("What's new v1.0", shadowOf(latestDialog()).getTitle().toString());
        // A second launch must not add a second alarm: there is still one entry, and it repeats
        // every three days.
        launch();
        assertEquals(1, alarms().size());
        assertEquals(3 * AlarmManager.INTERVAL_DAY, alarms().get(0).getIntervalMs());

        ArrayList<View> tap = new ArrayList<>();
        // The home screen's entry is found by its visible text rather than by an id.
        home.findViewById(android.R.id.content).findViewsWithText(tap, "Stickers", View.FIND_VIEWS_WITH_TEXT);
        tap.get(0).performClick();
        Intent categories = nextStarted();
        assertEquals(LineStickersScreen.class.getName(), categories.getComponent().getClassName());
        assertEquals("stickers", categories.getStringExtra("type"));

        home.findViewById(R.id.setting_button).performClick();
        assertEquals(LineSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void reminderAlarmPostsANotificationThatOpensTheLauncher() throws Exception {
        launch();
        // Sending the alarm's PendingIntent delivers its broadcast; idle() lets the receiver run
        // and post the notification.
        alarms().get(0).operation.send();
        idle();
        List<Notification> posted =
                shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        String text = posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The receiver may pick any of its messages, so the test only checks that the text is one
        // of them.
        assertTrue(Arrays.asList(new LineRomanticStickersAlarmReceiver().messages).contains(text));
        Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(LineStickersHomeScreen.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void changeLogDialogShowsTheReleasesOfChangelogXml() {
        launch();
        AlertDialog changeLog = latestDialog();
        WebView page = (WebView) shadowOf(changeLog).getView();
        // The change log dialog holds a WebView that gets its HTML through loadDataWithBaseURL.
        // Each release is expected as an h1 heading followed by a list of its items.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<h1>Release: 1.0</h1><ul><li>Love, comic, teddy, cartoon and funny stickers</li>"));
        assertTrue(html.contains("<li>Share to WhatsApp, Facebook and Messenger</li></ul>"));
        changeLog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button dismisses the dialog once the looper has run.
        assertFalse(changeLog.isShowing());
    }

    @Test
    public void changeLogShowsOncePerVersion() {
        launch();
        launch();
        assertEquals(1, changeLogsShown());
        // Raising the version code in the shadow package info makes AdManager.shouldShowChangeLog
        // find a code that differs from the stored one, so the third launch shows the log again
        // and the count reaches 2.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 2;
        launch();
        assertEquals(2, changeLogsShown());
    }

    private static long changeLogsShown() {
        // ShadowDialog keeps every dialog shown during the test, so this count of change log
        // dialogs is cumulative across launches.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog
                && "What's new v1.0".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))).count();
    }

    @Test
    public void everyThirdStartAsksForARatingAndOnceRatedOffersFreeApps() {
        launch();
        launch();
        AlertDialog changeLog = latestDialog();
        // The change log appeared on the first start and not on the second, so the latest dialog
        // only changes when the third start shows the rating prompt.
        launch();
        AlertDialog rating = latestDialog();
        assertNotSame(changeLog, rating);
        assertEquals(app().getString(R.string.app_name), shadowOf(rating).getTitle().toString());
        assertEquals("Love it!", rating.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("Later", rating.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Needs Work", rating.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // "Love it!" stores "rated" and opens the app's store page through a market: URI.
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs().getBoolean("rated", false));
        assertEquals("market://details?id=" + app().getPackageName(), nextStarted().getDataString());

        // After the rating, starts four and five add no dialog. Start six, the next multiple of
        // three, offers the free apps instead of asking for a rating.
        launch();
        launch();
        assertSame(rating, latestDialog());
        launch();
        assertEquals("I'm sure, you would love these free apps, Give it a try!",
                shadowOf(latestDialog()).getMessage().toString());
    }

    @Test
    public void storagePermissionIsAskedForUntilGrantedAndADenialToasts() {
        LineStickersHomeScreen home = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Both results are denials, one for each permission in the request; the screen answers
        // with the not-granted toast.
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(app().getString(R.string.permission_not_granted_msg), ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once the permission is granted, a fresh launch requests nothing.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void firstBackPressOnlyTriesTheInterstitialAndTheSecondLeaves() {
        LineStickersHomeScreen home = launch();
        // The first back press keeps the home screen open, and the second finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        LineShareStickerFragmentActivity tabs = start(LineShareStickerFragmentActivity.class,
                new Intent().putExtra("category", "love_sticker_").putExtra("number", "4"));
        tabs.onBackPressed();
        assertFalse(tabs.isFinishing());
        // On the tabs screen, the first press also sets show_interstitial to true in preferences.
        assertTrue(prefs().getBoolean("show_interstitial", false));
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());

        LineStickersFragmentActivity pager = start(LineStickersFragmentActivity.class, new Intent());
        // On the pager, the home arrow behaves like back: after the first tap show_interstitial
        // reads false, and the second tap finishes the screen.
        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertFalse(pager.isFinishing());
        assertFalse(prefs().getBoolean("show_interstitial", true));
        shadowOf(pager).clickMenuItem(android.R.id.home);
        assertTrue(pager.isFinishing());
    }
}
