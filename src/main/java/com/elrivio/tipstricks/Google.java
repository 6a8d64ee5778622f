/*
 * Lists seventeen search tips as tappable cards and opens the chosen tip's page in the Webview
 * activity. onCreate first shows a blocking progress dialog and starts the banner, native and
 * interstitial ad loads. It then makes this activity the click listener of every card and fills in
 * the matching address fields. onClick turns the tapped card's id into its address and passes it
 * to nextPage. nextPage uses the shared click counter in global_data to decide whether an
 * interstitial runs before the page opens. The native ad callbacks close the dialog, and onDestroy
 * closes it and releases the native ad kept in nativeAd.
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

public class Google extends AppCompatActivity implements View.OnClickListener {

    /**
     * Page addresses, paired by number with the cards google1 to google17; onClick picks one by
     * the tapped card's view id and hands it to nextPage.
     */
    String goo1, goo2, goo3, goo4, goo5, goo6, goo7, goo8, goo9, goo10,
            goo11, goo12, goo13, goo14, goo15, goo16, goo17;

    /**
     * Cards from activity_google; each one has this activity as its click listener, so every tap
     * goes through onClick.
     */
    AdvancedCardView google1, google2, google3, google4, google5, google6, google7, google8, google9, google10,
            google11, google12, google13, google14, google15, google16, google17;

    /**
     * A single interstitial serves every tap. It is loaded in onCreate and requested again after
     * it closes, or when a due tap finds it not ready.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Wait dialog shown at start. It is closed by the native ad arriving after destruction, by a
     * native load or failure, or by onDestroy, whichever comes first.
     */
    ProgressDialog dialog;
    AdLoader adLoader;
    /**
     * Native ad placed in the template, kept so onDestroy can destroy it; stays null if no ad
     * arrived before the screen closed.
     */
    UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google);
        // The dialog must exist before nativeAdView runs, because the native ad callbacks call
        // dismiss and isShowing on this field without a null check.
        loadingDialog();
        bannerAdView();
        nativeAdView();
        // This must run before any card can be tapped, because nextPage calls isLoaded on
        // mInterstitialAd without a null check.
        interstitialAdView();

        google1 = findViewById(R.id.goo1);
        google2 = findViewById(R.id.goo2);
        google3 = findViewById(R.id.goo3);
        google4 = findViewById(R.id.goo4);
        google5 = findViewById(R.id.goo5);
        google6 = findViewById(R.id.goo6);
        google7 = findViewById(R.id.goo7);
        google8 = findViewById(R.id.goo8);
        google9 = findViewById(R.id.goo9);
        google10 = findViewById(R.id.goo10);
        google11 = findViewById(R.id.goo11);
        google12 = findViewById(R.id.goo12);
        google13 = findViewById(R.id.goo13);
        google14 = findViewById(R.id.goo14);
        google15 = findViewById(R.id.goo15);
        google16 = findViewById(R.id.goo16);
        google17 = findViewById(R.id.goo17);

        google1.setOnClickListener(this);
        google2.setOnClickListener(this);
        google3.setOnClickListener(this);
        google4.setOnClickListener(this);
        google5.setOnClickListener(this);
        google6.setOnClickListener(this);
        google7.setOnClickListener(this);
        google8.setOnClickListener(this);
        google9.setOnClickListener(this);
        google10.setOnClickListener(this);
        google11.setOnClickListener(this);
        google12.setOnClickListener(this);
        google13.setOnClickListener(this);
        google14.setOnClickListener(this);
        google15.setOnClickListener(this);
        google16.setOnClickListener(this);
        google17.setOnClickListener(this);

        // Filling the addresses after the listeners are attached still works, because no click is
        // handled until onCreate has returned.
        goo1 = "https://pages.example/google-search/use-quotes";
        goo2 = "https://pages.example/google-search/use-a-hyphen-to-exclude-words";
        goo3 = "https://pages.example/google-search/use-a-colon-to-search-specific-sites";
        goo4 = "https://pages.example/google-search/find-a-page-that-links-to-another-page";
        goo5 = "https://pages.example/google-search/find-sites-that-are-similar-to-other-sites";
        goo6 = "https://pages.example/google-search/use-google-search-to-do-math";
        goo7 = "https://pages.example/google-search/search-for-multiple-words-at-once";
        goo8 = "https://pages.example/google-search/keep-it-simple";
        goo9 = "https://pages.example/google-search/find-a-specific-file";
        goo10 = "https://pages.example/google-search/track-your-packages";
        goo11 = "https://pages.example/google-search/google-search-in-a-title-one-word";
        goo12 = "https://pages.example/google-search/google-search-similar-words";
        goo13 = "https://pages.example/google-search/google-search-definitions";
        goo14 = "https://pages.example/google-search/google-search-for-price";
        goo15 = "https://pages.example/google-search/location-based-searches";
        goo16 = "https://pages.example/google-search/stopwatch";
        goo17 = "https://pages.example/google-search/timer";
    }

    @Override
    public void onClick(View v) {
        // Each case passes the card's own address; for example, a tap on R.id.goo6 opens goo6. A
        // view id not listed matches no case and the tap does nothing.
        switch (v.getId()) {
            case R.id.goo1:
                nextPage(goo1);
                break;
            case R.id.goo2:
                nextPage(goo2);
                break;
            case R.id.goo3:
                nextPage(goo3);
                break;
            case R.id.goo4:
                nextPage(goo4);
                break;
            case R.id.goo5:
                nextPage(goo5);
                break;
            case R.id.goo6:
                nextPage(goo6);
                break;
            case R.id.goo7:
                nextPage(goo7);
                break;
            case R.id.goo8:
                nextPage(goo8);
                break;
            case R.id.goo9:
                nextPage(goo9);
                break;
            case R.id.goo10:
                nextPage(goo10);
                break;
            case R.id.goo11:
                nextPage(goo11);
                break;
            case R.id.goo12:
                nextPage(goo12);
                break;
            case R.id.goo13:
                nextPage(goo13);
                break;
            case R.id.goo14:
                nextPage(goo14);
                break;
            case R.id.goo15:
                nextPage(goo15);
                break;
            case R.id.goo16:
                nextPage(goo16);
                break;
            case R.id.goo17:
                nextPage(goo17);
                break;
        }
    }

    private void loadingDialog() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please Wait Loading . . . .");
        // Touching outside the dialog does not close it. The back key still can, since
        // setCancelable is left at the dialog default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void bannerAdView() {
        AdView mAdView = findViewById(R.id.adView);
        // A default request with no targeting or extras; the banner's ad unit comes from the
        // layout, not from this code.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void interstitialAdView() {
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id has to be set before loadAd is called on the interstitial.
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void nativeAdView() {
        // Requests a single unified native ad. Both the loaded callback and the failure listener
        // end the wait, so either one closes the progress dialog.
        adLoader = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The request may finish after the user has left the screen; in that case
                        // the dialog is also closed and nothing is placed in the template.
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
                        // Stored so onDestroy can release it; if the loader delivered a second ad,
                        // this field would hold only the newest one.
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
                        // On failure the template is set to GONE rather than INVISIBLE, so the
                        // empty ad frame takes no layout space. The error is logged under the tag
                        // nativead and the wait ends.
                        TemplateView template = findViewById(R.id.my_template);
                        template.setVisibility(View.GONE);
                        Log.d("nativead", "onAdFailedToLoad: " + adError);
                        dialog.dismiss();

                    }

                    @Override
                    public void onAdLoaded() {
                        // The isShowing check skips the dismiss when another path has already
                        // closed the dialog.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        super.onAdLoaded();
                    }
                }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the Webview intent with the page address under config.STR_KEY and starts it, either
     * at once or after an interstitial, depending on the shared counter.
     */
    private void nextPage(String address) {
        Intent intent = new Intent(Google.this, Webview.class);
        intent.putExtra(config.STR_KEY, address);

        // A tap is due when clickCount is a multiple of adInterval. With adInterval 3, counts 0, 3
        // and 6 leave remainder 0 and are due, while 4 leaves 1 and opens the page directly.
        // adInterval must not be zero, or the remainder throws ArithmeticException.
        if ((global_data.clickCount % global_data.adInterval) == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // When an ad is shown, the page waits for onAdClosed. That callback updates the
                // shared counter, requests the next interstitial and only then starts Webview, so
                // the user reaches the tip after dismissing the ad.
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
                // With no ad ready, the page opens at once and global_data.update is not called on
                // this path.
                startActivity(intent);
            }
        } else {
            // A tap that is not due updates the shared counter before opening the page.
            global_data.update();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, and the native ad shown on it is released.
        dialog.dismiss();
        // Null when no native ad reached the template before the activity was destroyed.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
