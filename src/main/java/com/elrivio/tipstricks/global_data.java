package com.elrivio.tipstricks;

import android.util.Log;

public class global_data {
    /**
     * Static, so every screen shares one count. adInterval must stay above zero, or the modulo in
     * nextPage throws.
     */
    public static int clickCount=1;

    //an interstitial is tried whenever clickCount is a multiple of adInterval
    //ex: if adInterval=3 then ad will show after 3 clicks
    //example if clickCount=1 after update it will get 2
    public static int adInterval=3;

    /**
     * Logs the new value, then returns it. From 1, it logs and returns 2.
     */
    public static int update(){

        Log.d("admob",clickCount+1+"");
        return ++clickCount;

    }
}
