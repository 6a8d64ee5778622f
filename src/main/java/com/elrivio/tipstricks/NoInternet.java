/*
 * Shows the fixed activity_no_internet screen; both WebView screens open it and finish themselves
 * when DetectConnection reports no connection.
 */
package com.elrivio.tipstricks;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class NoInternet extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);
    }
}
