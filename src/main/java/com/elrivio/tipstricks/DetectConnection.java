/*
 * Reports whether the device has an active network that is both available and connected, returning
 * false when there is no active network.
 */
package com.elrivio.tipstricks;

import android.content.Context;
import android.net.ConnectivityManager;

public class DetectConnection {

    public static boolean checkInternetConnection(Context con){
        ConnectivityManager cm = (ConnectivityManager)con.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
