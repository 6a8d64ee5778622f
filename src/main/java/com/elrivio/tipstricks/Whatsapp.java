/*
 * Lists fourteen guide cards and opens the chosen card's fixed URL in Webview, paced by
 * interstitial ads. onCreate shows a blocking loading dialog, starts banner, native and
 * interstitial ad loads, and wires every card to onClick. onClick maps the card id to its URL and
 * calls nextPage. The native ad callbacks close the loading dialog whether the ad loads or fails.
 * nextPage reads the counter and interval shared in global_data to decide whether an interstitial
 * plays before Webview starts, and onDestroy closes the dialog and releases any native ad still
 * held.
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

/**
 * The activity is its own click listener, so one onClick serves all fourteen cards and tells them
 * apart by view id.
 */
public class Whatsapp extends AppCompatActivity implements View.OnClickListener
{

    /**
     * Card views; each whatsappN is paired with the URL in whatsN and with the layout id
     * R.id.whatsN.
     */
    AdvancedCardView whatsapp1;
    AdvancedCardView whatsapp2;
    AdvancedCardView whatsapp3;
    AdvancedCardView whatsapp4;
    AdvancedCardView whatsapp5;
    AdvancedCardView whatsapp6;
    AdvancedCardView whatsapp7;
    AdvancedCardView whatsapp8;
    AdvancedCardView whatsapp9;
    AdvancedCardView whatsapp10;
    AdvancedCardView whatsapp11;
    AdvancedCardView whatsapp12;
    AdvancedCardView whatsapp13;
    AdvancedCardView whatsapp14;

    /**
     * Created by loadingDialog at the start of onCreate; the native ad callbacks and onDestroy
     * call dismiss on it, so it must exist before nativeAdView runs.
     */
    ProgressDialog dialog;

    /**
     * First loaded in interstitialAdView, then loaded again by nextPage after it closes, or when a
     * due tap finds it neither loaded nor loading.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Guide URLs, set at the end of onCreate and read by onClick; whatsN belongs to card
     * whatsappN.
     */
    String whats1;
    String whats2;
    String whats3;
    String whats4;
    String whats5;
    String whats6;
    String whats7;
    String whats8;
    String whats9;
    String whats10;
    String whats11;
    String whats12;
    String whats13;
    String whats14;

    AdLoader adLoader;
    /**
     * The native ad on screen, kept so onDestroy can destroy it; null until one loads.
     */
    UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsapp);

        //dialog
        loadingDialog();

        //ad
        bannerAdView();
        // Runs after loadingDialog because both outcomes of this load dismiss the dialog.
        nativeAdView();
        interstitialAdView();



        whatsapp1 = findViewById(R.id.whats1);
        whatsapp1.setOnClickListener(this);
        whatsapp2 = findViewById(R.id.whats2);
        whatsapp2.setOnClickListener(this);
        whatsapp3 = findViewById(R.id.whats3);
        whatsapp3.setOnClickListener(this);
        whatsapp4 = findViewById(R.id.whats4);
        whatsapp4.setOnClickListener(this);
        whatsapp5 = findViewById(R.id.whats5);
        whatsapp5.setOnClickListener(this);
        whatsapp6 = findViewById(R.id.whats6);
        whatsapp6.setOnClickListener(this);
        whatsapp7 = findViewById(R.id.whats7);
        whatsapp7.setOnClickListener(this);
        whatsapp8 = findViewById(R.id.whats8);
        whatsapp8.setOnClickListener(this);
        whatsapp9 = findViewById(R.id.whats9);
        whatsapp9.setOnClickListener(this);
        whatsapp10 = findViewById(R.id.whats10);
        whatsapp10.setOnClickListener(this);
        whatsapp11 = findViewById(R.id.whats11);
        whatsapp11.setOnClickListener(this);
        whatsapp12 = findViewById(R.id.whats12);
        whatsapp12.setOnClickListener(this);
        whatsapp13 = findViewById(R.id.whats13);
        whatsapp13.setOnClickListener(this);
        whatsapp14 = findViewById(R.id.whats14);
        whatsapp14.setOnClickListener(this);
        //how to send a group message without making a group chat
        whats1 =
                "https://guides.example/whatsapp/sending-a-group-message-without-making-a-group-chat";
        //advanced WhatsApp search
        whats2 =
                "https://guides.example/whatsapp/how-to-find-important-messages-quickly";
        //How to understand that you are blocked
        whats3 =
                "https://guides.example/whatsapp/how-to-understand-that-you-are-blocked";
        //Identifying a fake contact
        whats4 =
                "https://guides.example/whatsapp/identifying-a-fake-contact";
        //Save the storage capacity from auto downloading
        whats5 =
                "https://guides.example/whatsapp/saving-the-storage-capacity-from-auto-downloading";
        //How to learn that someone else reads your WhatsApp messages
        whats6 =
                "https://guides.example/whatsapp/how-to-learn-that-someone-else-reads-your-messages";

        //Mark your chats as unread
        whats7 =
                "https://guides.example/whatsapp/mark-chats-as-unread";
        //Stop images and videos appearing in your gallery
        whats8 =
                "https://guides.example/whatsapp/stop-images-and-video-appearing-in-your-gallery";
        //Send your location
        whats9 =
                "https://guides.example/whatsapp/send-your-location-to-a-contact";
        //Create a custom notification for a contact
        whats10 =
                "https://guides.example/whatsapp/create-a-custom-notification-for-a-contact";
        //Create GIFs
        whats11 =
                "https://guides.example/whatsapp/create-gifs";
        //Get a permanent chat heads
        whats12 =
                "https://guides.example/whatsapp/bubble-messagesopen-chat-head";
        //Enable two-step verification
        whats13 =
                "https://guides.example/whatsapp/activate-two-step-verification";
        //Adding WhatsApp Superpowers Earlier Than Others
        whats14 =
                "https://guides.example/whatsapp/adding-whatsapp-superpowers-earlier-than-others";

    }


        /**
         * Any id outside the fourteen cards falls through the switch and does nothing.
         */
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.whats1 :
                    nextPage(whats1);
                    break;
                case R.id.whats2 :
                    nextPage(whats2);
                    break;
                case R.id.whats3 :
                    nextPage(whats3);
                    break;
                case R.id.whats4 :
                    nextPage(whats4);
                    break;
                case R.id.whats5 :
                    nextPage(whats5);
                    break;
                case R.id.whats6 :
                    nextPage(whats6);
                    break;
                case R.id.whats7 :
                    nextPage(whats7);
                    break;
                case R.id.whats8 :
                    nextPage(whats8);
                    break;
                case R.id.whats9 :
                    nextPage(whats9);
                    break;
                case R.id.whats10 :
                    nextPage(whats10);
                    break;
                case R.id.whats11 :
                    nextPage(whats11);
                    break;
                case R.id.whats12 :
                    nextPage(whats12);
                    break;
                case R.id.whats13 :
                    nextPage(whats13);
                    break;
                case R.id.whats14 :
                    nextPage(whats14);
                    break;
            }


        }

        /**
         * The dialog stays up until a native ad callback or onDestroy closes it;
         * setCanceledOnTouchOutside(false) keeps taps outside it from closing it early, while the
         * back key can still cancel it.
         */
        private void loadingDialog()
        {
            dialog = new ProgressDialog(this);
            dialog.setMessage("Please Wait Loading . . . .");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

        }


        //private methods here
        private void bannerAdView()
        {
            // The banner's ad unit is not set here, so it is taken from the adView entry in the
            // layout.
            AdRequest adRequest = new AdRequest.Builder().build();
            AdView adView = findViewById(R.id.adView);
            adView.loadAd(adRequest);

        }
        private void interstitialAdView()
        {
            // The ad unit id comes from the interstitial_ad_unit string resource; the first load
            // starts here so an ad may be ready by the first due tap.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        private void nativeAdView()
        {
            // One native ad is requested with the native_advanced_ad_unit string resource;
            // onUnifiedNativeAdLoaded receives the ad, and the AdListener reports load, failure
            // and clicks.
            AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit));
            adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // The ad can arrive after the screen is gone, so that case only closes the
                    // dialog and stops before any view is touched.
                    if (isDestroyed()) {
                        // The activity is destroyed. Destroy the ad to avoid leaking resources.
                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }

                        unifiedNativeAd.destroy();
                        return;
                    }
                    // Alpha 00 makes this colour fully transparent, so the template paints no
                    // background of its own.
                    ColorDrawable background = new ColorDrawable(0x00FFFFFF);
                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                    TemplateView template = findViewById(R.id.my_template);
                    template.setStyles(styles);
                    template.setNativeAd(unifiedNativeAd);
                    nativeAd = unifiedNativeAd;

                    adLoader.isLoading();

                }

            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // GONE hides the template and frees its space, so a failed native ad leaves no
                    // empty area; the dialog is dismissed in this case as well.
                    TemplateView template = findViewById(R.id.my_template);
                    template.setVisibility(View.GONE);
                    Log.d("nativead", "onAdFailedToLoad: " + loadAdError);
                    dialog.dismiss();
                }

                @Override
                public void onAdLoaded() {
                    if (dialog.isShowing())
                    {
                        dialog.dismiss();
                    }


                    super.onAdLoaded();

                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }


            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }
        /**
         * Opens link in Webview. Whether an interstitial comes first depends on
         * global_data.clickCount % global_data.adInterval. adInterval must be nonzero, or the
         * modulo throws ArithmeticException.
         */
        private void nextPage(String link)
        {
            // The intent is built before the ad check so the close listener can capture it and
            // start it later.
            Intent intent = new Intent(Whatsapp.this,Webview.class);
            intent.putExtra(config.STR_KEY, link);
            // With adInterval 3, taps where clickCount is 0, 3, 6 and so on are due for an
            // interstitial; any other count opens the guide at once.
            if (global_data.clickCount % global_data.adInterval == 0)
            {
                if (mInterstitialAd.isLoaded())
                {
                    mInterstitialAd.show();
                    // The listener is attached after show() but still hears the close, which comes
                    // only when the user dismisses the ad, so the ad plays before Webview opens.
                    // Each due tap replaces the listener, binding that tap's intent.
                    mInterstitialAd.setAdListener(new AdListener()
                    {
                        @Override
                        public void onAdClosed()
                        {
                            // On this path the counter is updated only once the ad closes.
                            global_data.update();
                            // Requesting the next interstitial here lets a later due tap show one.
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            startActivity(intent);
                        }

                    });
                }

                else
                {
                    // A failed load is requested again, so an ad can be ready for a later due tap.
                    if (!mInterstitialAd.isLoading())
                    {
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                    // global_data.update() is not called here, so the shared counter stays as it
                    // was and the next tap meets the same modulo test unless other code changes
                    // it.
                    startActivity(intent);
                }
            }
            else
            {
                // Taps that are not due update the counter and open the guide at once.
                global_data.update();
                startActivity(intent);
            }
        }

        @Override
        protected void onDestroy()
        {
            // The loading dialog closes with the screen, and the native ad shown on it is released.
            dialog.dismiss();
            // nativeAd stays null if no ad loaded before the screen closed; an ad arriving later
            // is released in the isDestroyed branch of onUnifiedNativeAdLoaded.
            if (nativeAd != null)
            {
                nativeAd.destroy();
            }
            super.onDestroy();
        }
}
