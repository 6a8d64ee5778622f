/*
 * Lists nine Instagram tips as tappable cards and opens the chosen one in the Webview activity.
 * onCreate shows a wait dialog and starts banner, native and interstitial ad loads. It then
 * registers this activity as the click listener of each card and assigns the nine page addresses.
 * onClick maps the tapped card's id to its address and calls nextPage. nextPage checks the shared
 * counter in global_data to decide whether an interstitial runs before the page opens. Native ad
 * callbacks close the dialog, and onDestroy closes it and destroys the stored native ad.
 */
package com.elrivio.tipstricks;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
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

public class Instagram extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page addresses for the cards, paired by number: insta1 belongs to instagram1, and so on
     * through insta9.
     */
    String insta1, insta2, insta3, insta4, insta5, insta6, insta7, insta8, insta9;

    /**
     * Cards from activity_instagram; all nine share this activity as their click listener.
     */
    AdvancedCardView instagram1, instagram2, instagram3, instagram4, instagram5, instagram6, instagram7, instagram8, instagram9;

    /**
     * One interstitial reused for every due tap; it is loaded in onCreate and requested again
     * after it closes or when it is not ready.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Wait dialog; whichever of the native ad callbacks or onDestroy runs first closes it.
     */
    ProgressDialog dialog;
    AdLoader adLoader;
    /**
     * Holds the native ad shown in the template so onDestroy can destroy it; null until an ad is
     * placed.
     */
    UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instagram);
        // The dialog is created before nativeAdView because the native callbacks call methods on
        // it without checking for null.
        loadingDialog();
        bannerAdView();
        nativeAdView();
        // Must complete before any tap, since nextPage uses mInterstitialAd without a null check.
        interstitialAdView();

        instagram1 = findViewById(R.id.insta1);
        instagram2 = findViewById(R.id.insta2);
        instagram3 = findViewById(R.id.insta3);
        instagram4 = findViewById(R.id.insta4);
        instagram5 = findViewById(R.id.insta5);
        instagram6 = findViewById(R.id.insta6);
        instagram7 = findViewById(R.id.insta7);
        instagram8 = findViewById(R.id.insta8);
        instagram9 = findViewById(R.id.insta9);

        instagram1.setOnClickListener(this);
        instagram2.setOnClickListener(this);
        instagram3.setOnClickListener(this);
        instagram4.setOnClickListener(this);
        instagram5.setOnClickListener(this);
        instagram6.setOnClickListener(this);
        instagram7.setOnClickListener(this);
        instagram8.setOnClickListener(this);
        instagram9.setOnClickListener(this);

        // Assigned after the listeners, which still works because clicks are only handled once
        // onCreate has returned.
        insta1 = "https://pages.example/instagram/untag-yourself-from-photos";
        insta2 = "https://pages.example/instagram/manually-approve-tags";
        insta3 = "https://pages.example/instagram/stop-seeing-posts-or-stories-from-accounts-you-follow-but-dont-love";
        insta4 = "https://pages.example/instagram/see-all-posts-youve-liked";
        insta5 = "https://pages.example/instagram/remove-old-posts-without-deleting-them-forever";
        insta6 = "https://pages.example/instagram/find-the-top-and-most-relevant-hashtags-to-use";
        insta7 = "https://pages.example/instagram/filter-or-disable-negative-comments";
        insta8 = "https://pages.example/instagram/enable-two-factor-authentication";
        insta9 = "https://pages.example/instagram/bubble-messagesopen-chat-head";
    }

    @Override
    public void onClick(View v) {
        // Each id maps to the address with the same number, such as R.id.insta4 to insta4; an
        // unlisted id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.insta1:
                nextPage(insta1);
                break;
            case R.id.insta2:
                nextPage(insta2);
                break;
            case R.id.insta3:
                nextPage(insta3);
                break;
            case R.id.insta4:
                nextPage(insta4);
                break;
            case R.id.insta5:
                nextPage(insta5);
                break;
            case R.id.insta6:
                nextPage(insta6);
                break;
            case R.id.insta7:
                nextPage(insta7);
                break;
            case R.id.insta8:
                nextPage(insta8);
                break;
            case R.id.insta9:
                nextPage(insta9);
                break;
        }
    }

    private void loadingDialog() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait Loading . . . .");
        // Outside touches are ignored, but the back key can still cancel the dialog because
        // setCancelable is left at its default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void bannerAdView() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void interstitialAdView() {
        mInterstitialAd = new InterstitialAd(this);
        // The unit id is set before loadAd, as the interstitial requires.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void nativeAdView() {
        // Asks for one unified native ad. The loaded listener and the failure listener each close
        // the wait dialog, since either result ends the wait.
        adLoader = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Covers a result that arrives after the user has left; the dialog is
                        // closed here too and the template is left untouched.
                        if (isDestroyed()) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // If this callback occurs after the activity is destroyed, you must call
                            // destroy and return or you may get a memory leak.
                            unifiedNativeAd.destroy();
                            return;
                        }
                        // Transparent white background
                        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                        NativeTemplateStyle style =
                                new NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(style);
                        template.setNativeAd(unifiedNativeAd);
                        // Stored for release in onDestroy; a later ad from the same loader would
                        // replace this reference.
                        nativeAd = unifiedNativeAd;
                        if (adLoader.isLoading()) {
                            // The AdLoader is still loading ads.
                            // Expect more adLoaded or onAdFailedToLoad callbacks.
                        } else {
                            // The AdLoader has finished loading ads.
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        // Code to be executed when the user clicks on an ad.
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Hides the template with GONE so it frees its layout space, logs the
                        // error under nativead and closes the dialog.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setVisibility(View.GONE);
                        Log.d("nativead", "onAdFailedToLoad: " + adError);
                        dialog.dismiss();

                    }

                    @Override
                    public void onAdLoaded() {
                        // isShowing prevents a second dismiss when the dialog was already closed
                        // elsewhere.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        super.onAdLoaded();
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts Webview with the address under config.STR_KEY, putting an interstitial in front when
     * the shared counter says the tap is due.
     */
    private void nextPage(String address) {
        Intent intent = new Intent(Instagram.this, Webview.class);
        intent.putExtra(config.STR_KEY, address);

        // Due when clickCount divides evenly by adInterval. For adInterval 2, counts 0, 2 and 4
        // are due and 3 is not. A zero adInterval makes the remainder throw ArithmeticException.
        if ((global_data.clickCount % global_data.adInterval) == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // The page opens only from onAdClosed. That callback first updates the counter and
                // requests a fresh ad, then starts Webview.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        global_data.update();
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                        startActivity(intent);
                    }
                });
            } else {
                // A failed load is requested again, so an ad can be ready for a later due tap.
                if (!mInterstitialAd.isLoading()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
                // No ad is ready, so the page opens immediately without a call to
                // global_data.update.
                startActivity(intent);
            }
        } else {
            // On a tap that is not due, the counter is updated and the page opens directly.
            global_data.update();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, and the native ad shown on it is released.
        dialog.dismiss();
        // Null if the activity is destroyed before any native ad was placed in the template.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
