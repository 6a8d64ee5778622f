/*
 * Opens the URL from the intent's config.STR_KEY extra in a JavaScript-enabled WebView under a
 * banner ad, with a progress bar and a modal dialog reporting the load. The banner is requested
 * before the connectivity check, so the request goes out even when no connection sends the user to
 * NoInternet and this screen finishes. Progress updates come from the WebChromeClient. The last
 * WebViewClient set closes the dialog when a page finishes and keeps navigation on the starting
 * page's host.
 */
package com.elrivio.tipstricks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Webview extends AppCompatActivity
{
    private static final String TAG = Webview.class.getSimpleName();
    String weburl;
    WebView mywebview;
    ProgressBar progressBar;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        progressBar = findViewById(R.id.progressbar);


            //banner ad
            MobileAds.initialize(this, new OnInitializationCompleteListener()
            {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus)
                {
                }
            });
        // The banner is requested right away, not from the initialization listener.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdView adView = findViewById(R.id.adView);
        adView.loadAd(adRequest);





        //for webview
        weburl=getIntent().getStringExtra(config.STR_KEY);
        //checking internet connection
        if (!(DetectConnection.checkInternetConnection(this)))
        {
            startActivity(new Intent(Webview.this,NoInternet.class));
            finish();
            return;
        }


        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        mywebview=findViewById(R.id.webview);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.getSettings().setLoadWithOverviewMode(true);
        mywebview.getSettings().setUseWideViewPort(true);
        // This client is replaced by the one set below before any callback of this load is
        // delivered, since those run on the UI thread after onCreate returns.
        mywebview.setWebViewClient(new WebViewClient());
        mywebview.loadUrl(weburl);

        mywebview.setWebChromeClient(new WebChromeClient()
        {
            public void onProgressChanged(WebView view, int progress)
            {
                    progressBar.setProgress(progress);
                    // Progress 42 shows "Loading 42 %"; 100 shows "Opening".
                    if (progress == 100)
                    {
                        dialog.setMessage("Opening");
                    }
                    else
                    {
                        dialog.setMessage("Loading " + progress + " %");
                    }
            }
        });

        mywebview.setWebViewClient(new WebViewClient()
        {
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
            }

            public void onPageFinished(WebView view, String url)
            {
                mywebview.setVisibility(View.VISIBLE);
              dialog.dismiss();

            }


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // only links on the same host as the opened page load inside the WebView
                String host = Uri.parse(url).getHost();
                String siteHost = weburl == null ? null : Uri.parse(weburl).getHost();
                // Returning false lets the WebView load the link itself; returning true stops the
                // load, and nothing here opens the URL elsewhere. A link on weburl's host loads,
                // and one on another host is stopped. A URL with no host, as with the mailto
                // scheme, gets null and is stopped. A null weburl makes siteHost null, so every
                // link is stopped.
                return host == null || !host.equals(siteHost);


            }
        });



    }



}
