/*
 * Robolectric tests of the push path: MyFirebaseMessagingService turns each FCM message into a
 * notification and a local broadcast, and the resumed MainActivity answers the broadcast by
 * starting Notification_webview with the message's url. They also check that page's loading
 * progress and the logging of a new token.
 */
package com.elrivio.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private static final String GUIDE = "https://guides.example/android/app-drawer";

    /** A message as FCM hands it over: a notification payload and data. */
    private static RemoteMessage message(String title, String body) {
        // The gcm.n.* keys form the notification payload that the FCM library reads for
        // getNotification, while url and message form the data map.
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        bundle.putString("gcm.n.body", body);
        bundle.putString("url", GUIDE);
        bundle.putString("message", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void aMessageIsNotifiedAndOpensItsPageOverTheShownApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Two messages are sent, yet one notification remains, showing the second's title: a later
        // message replaces the earlier one.
        service.onMessageReceived(message("Old", "Replaced"));
        service.onMessageReceived(message("Tip", "New guide"));
        // LocalBroadcastManager delivers on the main looper, so the broadcast reaches MainActivity
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Tip", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New guide", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Notification", shown.getChannelId());
        assertEquals(R.mipmap.ic_launcher, shown.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity, not the page itself.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        // The page comes from MainActivity's receiver, which is registered because main is
        // resumed.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Notification_webview.class.getName(), page.getComponent().getClassName());
        assertEquals(GUIDE, page.getStringExtra(config.STR_KEY));
    }

    @Test
    public void aDataOnlyMessageIsNotifiedWithItsMessageText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no gcm.n.* keys there is no notification payload, so the text must come from the
        // message entry.
        Bundle data = new Bundle();
        data.putString("url", GUIDE);
        data.putString("message", "New guide");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("New guide", shadowOf(notifications).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals(GUIDE, shadowOf(main).getNextStartedActivity().getStringExtra(config.STR_KEY));
    }

    @Test
    public void theNotificationPageLoadsItsUrlWithItsProgressDialog() {
        // Reuses WebviewTest's checks on the notification page.
        WebviewTest.assertLoadsWithProgress(WebviewTest.open(Notification_webview.class, GUIDE));
    }

    @Test
    public void aNewTokenIsLogged() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("abc");
        // The first entry under the tag ContentValues must be this debug-level line.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ContentValues").get(0);
        assertEquals(Log.DEBUG, logged.type);
        assertEquals("Refreshed token: abc", logged.msg);
    }
}
