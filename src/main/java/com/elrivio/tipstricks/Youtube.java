/*
 * Lists eleven cards, each opening a fixed web page in the Webview screen under the config.STR_KEY
 * extra, with banner, native and interstitial ads around them. onCreate shows a loading dialog,
 * starts the ad loads, wires every card to this activity's onClick and fills in the URLs. onClick
 * maps the tapped view id to its URL and calls nextPage, where the static counter in global_data,
 * also advanced by the other list screens, decides whether an interstitial runs first. The loading
 * dialog is closed by the native ad outcome or by onDestroy, which also destroys any native ad
 * kept.
 */
package com.elrivio.tipstricks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

public class Youtube extends AppCompatActivity implements View.OnClickListener {

    /**
     * Looked up by id in onCreate; a card whose id lacks a case in onClick stays inert.
     */
    AdvancedCardView youtube1,youtube2,youtube3,youtube4,youtube5,youtube6,youtube7,youtube8,youtube9,
    youtube10,youtube11;

    /**
     * URL for the card with the same number.
     */
    String you1,you2,you3,you4,you5,you6,you7,you8,you9,you10,you11;

    ProgressDialog dialog;
    InterstitialAd mInterstitialAd;
    AdLoader adLoader;
    /**
     * Set only when a native ad is actually displayed; null until then, which onDestroy checks.
     */
    UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every lookup below, including those inside the ad helpers.
        setContentView(R.layout.activity_youtube);
        loadingDialog();
        bannerAdView();
        nativeAdView();
        interstitialAdView();

        // To add a card, add the layout id, a field, this lookup and listener, a URL and a
        // matching case in onClick.
        youtube1=findViewById(R.id.you1);
        youtube1.setOnClickListener(this);
        youtube2=findViewById(R.id.you2);
        youtube2.setOnClickListener(this);
        youtube3=findViewById(R.id.you3);
        youtube3.setOnClickListener(this);
        youtube4=findViewById(R.id.you4);
        youtube4.setOnClickListener(this);
        youtube5=findViewById(R.id.you5);
        youtube5.setOnClickListener(this);
        youtube6=findViewById(R.id.you6);
        youtube6.setOnClickListener(this);
        youtube7=findViewById(R.id.you7);
        youtube7.setOnClickListener(this);
        youtube8=findViewById(R.id.you8);
        youtube8.setOnClickListener(this);
        youtube9=findViewById(R.id.you9);
        youtube9.setOnClickListener(this);
        youtube10=findViewById(R.id.you10);
        youtube10.setOnClickListener(this);
        youtube11=findViewById(R.id.you11);
        youtube11.setOnClickListener(this);

        you1="https://guides.example/youtube-channel/download-thumbnail-image-of-any-youtube-video";
        you2="https://guides.example/youtube-channel/how-to-make-gif-from-any-video";
        you3="https://guides.example/youtube-channel/create-custombranded-youtube-url";
        you4="https://guides.example/youtube-channel/add-cards-to-your-videos";
        you5="https://guides.example/youtube-channel/use-end-screen-to-your-videos";
        you6="https://guides.example/youtube-channel/add-a-custom-subscribe-button-to-videos";
        you7="https://guides.example/youtube-channel/keep-viewers-watching-with-playlists";
        you8="https://guides.example/youtube-channel/pin-a-comment-to-the-top-of-your-feed";
        you9="https://guides.example/youtube-channel/create-a-blocked-words-list";
        you10="https://guides.example/youtube-channel/edit-multiple-videos-at-once";
        you11="https://guides.example/youtube-channel/go-live-with-a-pre-recorded-premiere";
    }

    @Override
    public void onClick(View v) {
        // Example: a tap on the view with id you3 sends the you3 URL to nextPage; unmatched ids do
        // nothing.
        switch (v.getId()){
            case R.id.you1 : nextPage(you1); break;
            case R.id.you2 : nextPage(you2); break;
            case R.id.you3 : nextPage(you3); break;
            case R.id.you4 : nextPage(you4); break;
            case R.id.you5 : nextPage(you5); break;
            case R.id.you6 : nextPage(you6); break;
            case R.id.you7 : nextPage(you7); break;
            case R.id.you8 : nextPage(you8); break;
            case R.id.you9 : nextPage(you9); break;
            case R.id.you10 : nextPage(you10); break;
            case R.id.you11 : nextPage(you11); break;
        }
    }

    /**
     * The dialog stays up, unaffected by outside touches, until a native ad outcome or onDestroy
     * closes it.
     */
    private void loadingDialog() {
        dialog=new ProgressDialog(this);
        dialog.setMessage("Please Wait Loading . . . .");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void bannerAdView() {
        AdView adView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void interstitialAdView() {
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void nativeAdView(){
        // Success hands the ad to the template view; the AdListener closes the loading dialog
        // whether the load succeeds or fails.
        adLoader = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Activity already gone: release the ad
                        if(isDestroyed()){
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }

                            // A response that arrives after the screen is gone is released here
                            // and never assigned to nativeAd.
                            ad.destroy();
                            return;
                        }
                        // The leading zero alpha byte makes this color transparent.
                        final ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(ad);
                        nativeAd = ad;
                        adLoader.isLoading();

                    }

                }).withAdListener(new AdListener(){

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        TemplateView template = findViewById(R.id.my_template);
                        // GONE removes the slot from layout so no empty ad area remains.
                        template.setVisibility(View.GONE);
                        Log.d("nativead", "onAdFailedToLoad: "+adError);
                        dialog.dismiss();
                    }
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        if(dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        super.onAdLoaded();
                    }
                    @Override
                    public void onAdClicked() {
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    private void nextPage(String url) {
        // The same intent is started now or later from the close listener, depending on the
        // branch.
        Intent intent=new Intent(Youtube.this,Webview.class);
        intent.putExtra(config.STR_KEY, url);
        //show an interstitial whenever clickCount is a multiple of adInterval
        if(global_data.clickCount%global_data.adInterval == 0){
            // With adInterval 3 and clickCount starting at 1, the third tap is the first due one
            // (3 % 3 = 0); if no ad is loaded the counter stays at 3, so the next tap is due as
            // well.
            if(mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // Navigation and the counter step are deferred until the user closes the ad, and a
                // new ad is requested then.
                mInterstitialAd.setAdListener(new AdListener(){

                    @Override
                    public void onAdClosed() {
                        //for next ad
                        global_data.update();
                        //get next ad
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        //go next intent
                        startActivity(intent);
                    }
                });


            }else{
                // A failed load is requested again, so an ad can be ready for a later due tap.
                if (!mInterstitialAd.isLoading()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                startActivity(intent);
            }
        }else{
            // Non-due tap: count it and navigate immediately.
            global_data.update();
            startActivity(intent);
        }


    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, and the native ad shown on it is released.
        dialog.dismiss();
        // Skipped when no native ad was ever shown.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
