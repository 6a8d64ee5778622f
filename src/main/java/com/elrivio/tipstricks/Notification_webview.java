/*
 * Loads the URL from the intent's config.STR_KEY extra into a JavaScript-enabled WebView fitted to
 * the screen width, while a progress bar and a modal progress dialog report the load. Without a
 * connection it opens NoInternet and finishes instead. Progress comes from the WebChromeClient,
 * and the last WebViewClient set shows the WebView and closes the dialog when a page finishes.
 */
package com.elrivio.tipstricks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class Notification_webview extends AppCompatActivity
{
    WebView mywebview;
    ProgressBar progressBar;
    ProgressDialog dialog;
    private static final String TAG = Notification_webview.class.getSimpleName();
    String weburl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_webview);
        progressBar = findViewById(R.id.progressbar);


        //for webview
        weburl=getIntent().getStringExtra(config.STR_KEY);
        //checking internet connection
        if (!(DetectConnection.checkInternetConnection(this)))
        {
            startActivity(new Intent(Notification_webview.this,NoInternet.class));
            finish();
            // Returning here keeps the dialog and WebView from being set up for an activity that
            // is already finishing.
            return;
        }


        dialog = new ProgressDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        mywebview=findViewById(R.id.webview);
        mywebview.getSettings().setJavaScriptEnabled(true);
        mywebview.getSettings().setLoadWithOverviewMode(true);
        mywebview.getSettings().setUseWideViewPort(true);
        // This plain client is replaced by the setWebViewClient call below; WebView callbacks
        // arrive on the UI thread after onCreate returns, so the later clients still see this
        // first load.
        mywebview.setWebViewClient(new WebViewClient());
        mywebview.loadUrl(weburl);

        mywebview.setWebChromeClient(new WebChromeClient()
        {
            public void onProgressChanged(WebView view, int progress)
            {
                progressBar.setProgress(progress);
                // For example, progress 42 shows "Loading 42 %", and 100 shows "Opening".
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

        // Leaving shouldOverrideUrlLoading as is keeps every tapped link loading inside this
        // WebView.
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
        });



    }



}
