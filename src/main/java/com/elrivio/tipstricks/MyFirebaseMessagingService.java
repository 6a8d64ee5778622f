/*
 * Receives Firebase Cloud Messaging pushes and posts each one as a system notification that opens
 * MainActivity when tapped. It also forwards the message's config.STR_KEY data value to listeners
 * in this app through a local broadcast. onMessageReceived posts the notification first, then
 * passes the value to handleMessage. onNewToken logs each refreshed registration token and hands
 * it to sendRegistrationToServer.
 */
package com.elrivio.tipstricks;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{
    @Override
    public void onNewToken(String token)
    {
        Log.d("ContentValues","Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token)
    {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);
        Log.d("msg", "onMessageReceived: " + remoteMessage.getData().get(config.STR_MESSAGE));
        Intent intent=new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings a running MainActivity to the front and closes the
        // activities above it, rather than stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent=PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT);
        // Channel id "Notification" must match the channel created below, or Android 8.0+ will not
        // show the notification. A data-only message has no notification payload: it is shown
        // with its "message" data as the text.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        NotificationCompat.Builder notificationBuilder=new NotificationCompat.Builder(this,"Notification")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notification == null ? null : notification.getTitle())
                .setContentText(notification == null ? remoteMessage.getData().get(config.STR_MESSAGE) : notification.getBody())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager= (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists leaves it unchanged, so this can run on
            // every message; below Android 8.0 there are no channels and the builder's channel id
            // is ignored.
            notificationManager.createNotificationChannel(new NotificationChannel("Notification","Default channel",NotificationManager.IMPORTANCE_DEFAULT
            ));
        }
        // The fixed id 0 makes each new message replace the previous notification instead of
        // adding another.
        notificationManager.notify(0,notificationBuilder.build());


        // A message without this key yields null, which is still broadcast as the extra.
        String url = remoteMessage.getData().get(config.STR_KEY);
        handleMessage(url);
    }

    /**
     * LocalBroadcastManager delivers the intent only to receivers in this app's process registered
     * for action config.STR_PUSH, with the URL under config.STR_KEY.
     */
    private void handleMessage(String url)
    {
        Intent push = new Intent(config.STR_PUSH);
        push.putExtra(config.STR_KEY, url);
        LocalBroadcastManager.getInstance(this).sendBroadcast(push);
    }
}
