/*
 * Checks the settings list and the policy page. List item 0 toggles the disableLink preference and
 * item 3 opens the web screen. The web screen loads the policy address and loads any further link
 * inside its own WebView.
 */
package com.alririo.cute.stickers;

import static com.alririo.cute.stickers.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void checkboxSetsDisableLinkAndPolicyOpensTheWebPage() {
        ListView list = start(LineSettingActivity.class, new Intent()).getListView();
        // A null view is enough because the list acts on the position alone; disableLink reads
        // false after the first click and true after the second.
        list.performItemClick(null, 0, 0);
        assertFalse(prefs().getBoolean("disableLink", true));
        list.performItemClick(null, 0, 0);
        assertTrue(prefs().getBoolean("disableLink", false));

        list.performItemClick(null, 3, 0);
        assertEquals(LineWebActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void webPageLoadsThePolicyAndKeepsLinksInside() {
        WebView page = (WebView) start(LineWebActivity.class, new Intent()).findViewById(R.id.webView1);
        assertEquals("http://policy-site.example/2017/03/privacy-policy-facebook-ads-privacy.html",
                shadowOf(page).getLastLoadedUrl());
        // The client returns true and the URL is then loaded in the same view, so a tapped link
        // stays in the page and does not open another app.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://policy-site.example/"));
        assertEquals("http://policy-site.example/", shadowOf(page).getLastLoadedUrl());
    }
}
