/*
 * Robolectric tests of the guide viewer Webview, with helpers that PushMessageTest and HomeTest
 * reuse. open starts a viewer with a "url" extra, goOffline clears the active network, and
 * assertLoadsWithProgress checks the load and its progress dialog. The viewer must load only links
 * on the page's own host inside the view and, offline, must start NoInternet.
 */
package com.elrivio.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {
    private static final String GUIDE = "https://guides.example/android/app-drawer";

    static <T extends Activity> T open(Class<T> viewer, String url) {
        // Webview and Notification_webview both read the url from the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), viewer).putExtra("url", url);
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    /** Leaves the device with no active network. */
    static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo is how the viewers and the home screen see that there is no
        // connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Loads the url, reports progress in its dialog and closes the dialog when the page finishes. */
    static void assertLoadsWithProgress(Activity viewer) {
        WebView page = viewer.findViewById(R.id.webview);
        assertEquals(GUIDE, shadowOf(page).getLastLoadedUrl());
        // The latest dialog is taken to be the viewer's ProgressDialog, and any other kind fails
        // the cast.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Robolectric loads no real page, so the chrome client is driven by hand, and each value
        // rewrites the dialog message.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 42);
        assertEquals("Loading 42 %", shadowOf(dialog).getMessage().toString());
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("Opening", shadowOf(dialog).getMessage().toString());
        shadowOf(page).getWebViewClient().onPageFinished(page, GUIDE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadsTheGuideWithItsProgressDialog() {
        assertLoadsWithProgress(open(Webview.class, GUIDE));
    }

    @Test
    public void onlyLinksOnThePagesHostLoadInside() {
        WebView page = open(Webview.class, GUIDE).findViewById(R.id.webview);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // false lets the WebView load the link itself, so a same-host link stays inside. Another
        // host, or a mailto link, which has no host, returns true.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://guides.example/android/picture-in-picture"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://elsewhere.example/android/app-drawer"));
        assertTrue(client.shouldOverrideUrlLoading(page, "mailto:tips@guides.example"));
    }

    @Test
    public void offlineBothPageViewersOpenNoInternet() {
        goOffline();
        for (Class<? extends Activity> viewer : Arrays.asList(Webview.class, Notification_webview.class)) {
            // Both viewers check the network at start and hand off to NoInternet.
            Intent next = shadowOf(open(viewer, GUIDE)).getNextStartedActivity();
            assertEquals(NoInternet.class.getName(), next.getComponent().getClassName());
        }
    }
}
