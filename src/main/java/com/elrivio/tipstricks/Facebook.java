/*
 * Shows a screen of nine cards, each leading to a fixed guide address in the Webview activity,
 * alongside a banner, a native ad and an interstitial ad. onCreate opens a loading dialog first
 * and then starts all three ad loads; the native ad callbacks are what close the dialog, on
 * success or failure. A tap goes through onClick to nextPage, where the shared counters in
 * global_data decide whether the interstitial plays before the guide opens. When the screen is
 * destroyed, onDestroy closes the dialog and releases any native ad held in a field.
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

public class Facebook extends AppCompatActivity implements View.OnClickListener{

    /**
     * Clickable cards from the layout; onClick matches each card's id to one of the addresses
     * below.
     */
    AdvancedCardView facebook1,facebook2,facebook3,facebook4,facebook5,facebook6,facebook7,facebook8,facebook9;
    /**
     * Guide addresses paired by number with the cards: card faceN opens the string faceN.
     */
    String face1,face2,face3,face4,face5,face6,face7,face8,face9;
    /**
     * Loading dialog that stays up from onCreate until the native ad request ends.
     */
    ProgressDialog dialog;
    AdLoader adLoader;
    /**
     * Held only so onDestroy can release the native ad; null until one has been shown.
     */
    UnifiedNativeAd nativeAd;
    /**
     * One interstitial reused for every tap; nextPage shows it and asks for a new one after it
     * closes.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook);
        // Created before the native ad request because the ad callbacks dismiss this dialog.
        loadingDialog();
        bannerAdView();
        nativeAdView();
        interstitialAdView();

        facebook1 = findViewById(R.id.face1);
        facebook1.setOnClickListener(this);
        facebook2 = findViewById(R.id.face2);
        facebook2.setOnClickListener(this);
        facebook3 = findViewById(R.id.face3);
        facebook3.setOnClickListener(this);
        facebook4 = findViewById(R.id.face4);
        facebook4.setOnClickListener(this);
        facebook5 = findViewById(R.id.face5);
        facebook5.setOnClickListener(this);
        facebook6 = findViewById(R.id.face6);
        facebook6.setOnClickListener(this);
        facebook7 = findViewById(R.id.face7);
        facebook7.setOnClickListener(this);
        facebook8 = findViewById(R.id.face8);
        facebook8.setOnClickListener(this);
        facebook9 = findViewById(R.id.face9);
        facebook9.setOnClickListener(this);

        face1 = "https://guides.example/facebook/mute-friends-in-your-feed-who-post-too-much";
        face2 = "https://guides.example/facebook/block-app-invites-game-requests";
        face3 = "https://guides.example/facebook/custom-username";
        face4 = "https://guides.example/facebook/clear-history";
        face5 = "https://guides.example/facebook/bulk-delete-facebook-posts";
        face6 = "https://guides.example/facebook/transfer-photos-to-google-photos";
        face7 = "https://guides.example/facebook/choose-who-can-see-you-are-active";
        face8 = "https://guides.example/facebook/temporary-deactivate-or-permanently-delete-your-facebook-account";
        face9 = "https://guides.example/facebook/add-some-extra-security";
    }

    @Override
    public void onClick(View view) {
        // A view id not listed below is ignored.
        switch(view.getId()){
            case R.id.face1:
                nextPage(face1);
                break;
            case R.id.face2:
                nextPage(face2);
                break;
            case R.id.face3:
                nextPage(face3);
                break;
            case R.id.face4:
                nextPage(face4);
                break;
            case R.id.face5:
                nextPage(face5);
                break;
            case R.id.face6:
                nextPage(face6);
                break;
            case R.id.face7:
                nextPage(face7);
                break;
            case R.id.face8:
                nextPage(face8);
                break;
            case R.id.face9:
                nextPage(face9);
                break;
        }
    }


    private void loadingDialog() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait Loading . . . .");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void bannerAdView() {
        // No listener is attached to the banner, so its load never changes the dialog.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void interstitialAdView() {
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id is read from string resources and set before the first request.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void nativeAdView() {
        // Requests one native ad: the loaded callback fills the template, and the ad listener
        // deals with failure and with closing the dialog.
        adLoader = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // If the screen is already gone when the ad arrives, the ad is destroyed
                        // straight away and no view is touched; an open dialog is still closed.
                        if (isDestroyed()) {
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                            unifiedNativeAd.destroy();
                            return;
                        }
                        // transparent white background
                        ColorDrawable colorDrawable
                                = new ColorDrawable(0x00FFFFFF);
                        // In ARGB, 0x00FFFFFF has an alpha of zero, so the template's main
                        // background is see-through.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        // Kept so the ad is released together with the screen.
                        nativeAd = unifiedNativeAd;

                        adLoader.isLoading();
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        TemplateView template = findViewById(R.id.my_template);
                        // GONE takes the template out of the layout so no blank ad frame remains,
                        // and closing the dialog leaves the cards ready for taps.
                        template.setVisibility(View.GONE);
                        Log.d("nativead", "onAdFailedToLoad: "+adError);
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Checked first so an already closed dialog is not dismissed a second
                        // time.
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    private void nextPage(String address) {
        // Webview receives the address as an extra under config.STR_KEY.
        final Intent intent = new Intent(this, Webview.class);
        intent.putExtra(config.STR_KEY, address);
        // The ad path runs when clickCount is a multiple of adInterval: with an interval of 4, a
        // count of 8 gives 8 % 4 = 0 and an ad may play, while a count of 9 gives 1 and the guide
        // opens directly.
        if(global_data.clickCount% global_data.adInterval == 0){
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                // The guide opens only once the ad is dismissed, so the user arrives in it on
                // leaving the ad; a new load starts at the same moment so a later due tap has an
                // ad ready.
                mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        global_data.update();
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        startActivity(intent);
                    }
                });
            }else{
                // When no interstitial is loaded yet, the page opens at once without an ad.
                // A failed load is requested again, so an ad can be ready for a later due tap.
                if (!mInterstitialAd.isLoading()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                // Unlike the other two paths, this one does not call global_data.update().
                startActivity(intent);
            }
        } else{
            // Not due for an ad: the shared state is updated and the guide opens at once.
            global_data.update();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, and the native ad shown on it is released.
        dialog.dismiss();
        // nativeAd is still null when no ad was loaded, or when it came after the screen was
        // destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
