/*
 * Shows a screen of eight cards, each opening a fixed guide address in the Webview activity, while
 * filling the layout with a banner, a native ad and an interstitial ad. onCreate shows a loading
 * dialog before starting the ad loads, and the native ad callbacks close that dialog once the
 * native ad arrives or fails. Taps pass through onClick to nextPage, which checks the shared
 * counters in global_data to decide whether the interstitial plays before the page opens.
 * onDestroy closes the dialog and releases the native ad kept in a field.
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

public class Android extends AppCompatActivity implements View.OnClickListener {

    /**
     * Clickable cards from the layout; each one's id selects one of the addresses below in
     * onClick.
     */
    AdvancedCardView android1,android2,android3,android4,android5,android6,android7,android8;
    /**
     * Guide addresses paired by number with the cards: a tap on card andN opens the string andN.
     */
    String and1,and2,and3,and4,and5,and6,and7,and8;
    /**
     * Loading dialog shown from onCreate until the native ad load ends, whether it succeeds or
     * fails.
     */
    ProgressDialog dialog;
    AdLoader adLoader;
    /**
     * Kept only so onDestroy can release the native ad; it stays null until one is loaded and
     * shown.
     */
    UnifiedNativeAd nativeAd;
    /**
     * A single interstitial reused across taps; nextPage shows it and requests the next one after
     * it closes.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_android);

        // The dialog must exist before the native ad request starts, because the ad callbacks
        // dismiss it.
        loadingDialog();
        bannerAdView();
        nativeAdView();
        interstitialAdView();

        android1 = findViewById(R.id.and1);
        android1.setOnClickListener(this);
        android2 = findViewById(R.id.and2);
        android2.setOnClickListener(this);
        android3 = findViewById(R.id.and3);
        android3.setOnClickListener(this);
        android4 = findViewById(R.id.and4);
        android4.setOnClickListener(this);
        android5 = findViewById(R.id.and5);
        android5.setOnClickListener(this);
        android6 = findViewById(R.id.and6);
        android6.setOnClickListener(this);
        android7 = findViewById(R.id.and7);
        android7.setOnClickListener(this);
        android8 = findViewById(R.id.and8);
        android8.setOnClickListener(this);

        and1 = "https://guides.example/android/lock-people-out-of-specific-apps";
        and2 = "https://guides.example/android/clear-your-default-app";
        and3 = "https://guides.example/android/app-drawer";
        and4 = "https://guides.example/android/picture-in-picture";
        and5 = "https://guides.example/android/how-to-share-wi-fi-details-with-a-qr-code";
        and6 = "https://guides.example/android/modify-or-disable-auto-correct-on-your-android-keyboard";
        and7 = "https://guides.example/android/google-play-store-not-working";
        and8 = "https://guides.example/android/control-notifications-like-a-pro";

    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()){
            case R.id.and1:
                nextPage(and1);
                break;
            case R.id.and2:
                nextPage(and2);
                break;
            case R.id.and3:
                nextPage(and3);
                break;
            case R.id.and4:
                nextPage(and4);
                break;
            case R.id.and5:
                nextPage(and5);
                break;
            case R.id.and6:
                nextPage(and6);
                break;
            case R.id.and7:
                nextPage(and7);
                break;
            case R.id.and8:
                nextPage(and8);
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
        // The banner load has no listener, so its result never affects the loading dialog.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void interstitialAdView() {
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from string resources and is set before the first loadAd.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void nativeAdView() {
        // One request for a single native ad: the loaded callback fills the template, while the
        // listener handles failure and closes the dialog.
        adLoader = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The ad can arrive after the screen has been closed; it is then released
                        // at once and no view is touched, though the dialog is still closed if
                        // open.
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
                        // ARGB 0x00FFFFFF has alpha zero, so the template's main background lets
                        // the layout behind it show through.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        // Stored so the ad can be destroyed together with the screen.
                        nativeAd = unifiedNativeAd;

                        adLoader.isLoading();
                    }
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        // Handle the failure by logging, altering the UI, and so on.
                        TemplateView template = findViewById(R.id.my_template);
                        // GONE removes the template's space from the layout, so no empty ad frame
                        // is left; the dialog is then closed so the cards become usable.
                        template.setVisibility(View.GONE);
                        Log.d("nativead", "onAdFailedToLoad: "+adError);
                        dialog.dismiss();
                    }

                    @Override
                    public void onAdLoaded() {
                        // Guarded so a dialog that is already closed is not dismissed again.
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
        // The address travels to Webview as an extra under config.STR_KEY.
        final Intent intent = new Intent(this, Webview.class);
        intent.putExtra(config.STR_KEY, address);
        // A tap is due for an ad when clickCount is a multiple of adInterval: with an interval of
        // 3, a count of 6 gives 6 % 3 = 0 and the ad path runs, while a count of 7 gives 1 and the
        // page opens directly.
        if(global_data.clickCount% global_data.adInterval == 0){
            if(mInterstitialAd.isLoaded()){
                mInterstitialAd.show();
                // The page opens only after the ad is dismissed, so the user lands in the guide
                // when leaving the ad; a fresh load starts then so a later due tap can show
                // another ad.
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
                // global_data.update() is not called on this path, unlike the other two.
                startActivity(intent);
            }
        } else{
            // Not due for an ad: the shared state is updated and the page opens straight away.
            global_data.update();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, and the native ad shown on it is released.
        dialog.dismiss();
        // nativeAd is still null when no ad loaded, or when it arrived after the screen was
        // destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
