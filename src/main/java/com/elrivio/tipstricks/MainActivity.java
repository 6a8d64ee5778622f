/*
 * Shows the activity_main layout and, only between onResume and onPause, listens on
 * LocalBroadcastManager for the config.STR_PUSH action. Each such broadcast starts
 * Notification_webview with the broadcast's config.STR_KEY string.
 */
package com.elrivio.tipstricks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * The launcher. It hosts HomeFragment and, while shown, opens the url of each push message in
 * Notification_webview.
 */
public class MainActivity extends AppCompatActivity {

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent page = new Intent(MainActivity.this, Notification_webview.class);
            // Only this extra is copied, so a broadcast without it passes a null url on.
            page.putExtra(config.STR_KEY, intent.getStringExtra(config.STR_KEY));
            startActivity(page);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter(config.STR_PUSH));
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with each onResume registration, so a paused activity opens no
        // page.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }
}
