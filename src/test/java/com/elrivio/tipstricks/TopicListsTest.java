/*
 * Robolectric tests of the seven topic screens. Each screen is reached from its home card, and a
 * tap on a topic card starts Webview with that guide's url in the "url" extra. The tests also
 * check that a screen destroyed during its native ad load closes its loading dialog, and how
 * global_data's click counter steps against the ad interval.
 */
package com.elrivio.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TopicListsTest {

    /** Opens a topic from the home screen, as a user does. */
    private static Activity openTopic(int homeCard) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(homeCard).performClick();
        Intent topic = shadowOf(main).getNextStartedActivity();
        // The topic activity is built from the very intent the home card started, then the looper
        // idles so posted callbacks have run.
        Activity screen = Robolectric.buildActivity(topicClass(topic), topic).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> topicClass(Intent topic) {
        try {
            // The intent carries only a class name, so the class is found by reflection, and the
            // cast is unchecked.
            return (Class<? extends Activity>) Class.forName(topic.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // An unknown class becomes a test failure rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    private static Intent tap(Activity screen, int card) {
        screen.findViewById(card).performClick();
        // Null when the tap started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachTopicCardOpensItsOwnGuideInWebview() {
        // Each row holds the home card, the topic card and the url its guide must open.
        Object[][] cases = {
                {R.id.android, R.id.and3, "https://guides.example/android/app-drawer"},
                {R.id.windows, R.id.win22, "https://guides.example/windows/view-connected-wifi-password"},
                {R.id.whatsapp, R.id.whats14, "https://guides.example/whatsapp/adding-whatsapp-superpowers-earlier-than-others"},
                {R.id.facebook, R.id.face9, "https://guides.example/facebook/add-some-extra-security"},
                {R.id.instagram, R.id.insta5, "https://pages.example/instagram/remove-old-posts-without-deleting-them-forever"},
                {R.id.youtube, R.id.you11, "https://guides.example/youtube-channel/go-live-with-a-pre-recorded-premiere"},
                {R.id.google, R.id.goo17, "https://pages.example/google-search/timer"},
        };
        for (Object[] c : cases) {
            Intent page = tap(openTopic((Integer) c[0]), (Integer) c[1]);
            assertEquals(Webview.class.getName(), page.getComponent().getClassName());
            assertEquals(c[2], page.getStringExtra("url"));
        }
    }

    @Test
    public void aTopicScreenClosedWhileItsNativeAdLoadsClosesItsLoadingDialog() {
        for (Class<? extends Activity> topic : Arrays.asList(Android.class, Windows.class, Whatsapp.class, Facebook.class, Instagram.class, Youtube.class, Google.class)) {
            // With only create(), the loading dialog is up and the stub ad loader's failure is
            // still queued, so destroy alone must dismiss the dialog.
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(topic).create();
            Dialog loading = ShadowDialog.getLatestDialog();
            screen.destroy();
            assertFalse(loading.isShowing());
            // Drains the queued ad callback, aimed at the destroyed screen, before the next topic
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aTapOffTheAdIntervalCountsAndOneOnItOpensThePageWithoutCounting() {
        Activity screen = openTopic(R.id.whatsapp);
        global_data.adInterval = 3;

        // With interval 3, count 4 is off the interval and becomes 5, while count 6 is on it and
        // stays 6; Webview opens either way.
        global_data.clickCount = 4;
        assertEquals(Webview.class.getName(), tap(screen, R.id.whats1).getComponent().getClassName());
        assertEquals(5, global_data.clickCount);

        global_data.clickCount = 6;
        assertEquals(Webview.class.getName(), tap(screen, R.id.whats1).getComponent().getClassName());
        assertEquals(6, global_data.clickCount);
    }
}
