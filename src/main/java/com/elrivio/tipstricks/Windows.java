/*
 * Presents twenty-four tappable cards that each open a fixed web page in the Webview screen, with
 * banner, native and interstitial ads around them. onCreate shows a blocking loading dialog,
 * starts the three ad loads, then binds every card to this activity's click handler and assigns
 * its URL. A tap goes through onClick to nextPage, which passes the URL under config.STR_KEY and
 * uses the static counter in global_data, shared with the other list screens, to decide whether an
 * interstitial must be shown and closed first. The native ad callbacks close the loading dialog,
 * and onDestroy releases the dialog and any native ad kept.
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
 * Acts as the one click listener for every card, so routing depends on the view id passed to
 * onClick rather than on separate listeners.
 */
public class Windows extends AppCompatActivity implements View.OnClickListener {

    /**
     * Card views looked up in onCreate; a card whose id has no matching case in onClick does
     * nothing when tapped.
     */
    AdvancedCardView window1,window2,window3,window4,window5,window6,window7,window8,window9,window10,
            window11,window12,window13,window14,window15,window16,window17,window18,window19,window20,
            window21,window22,window23,window24;

    /**
     * Destination URLs paired by number with the cards; they are assigned after the listeners are
     * set, which works because taps can only be delivered once onCreate has returned.
     */
    String win1,win2,win3,win4,win5,win6,win7,win8,win9,win10,win11,win12,win13,win14,win15,win16,
            win17,win18,win19,win20,win21,win22,win23,win24;

    /**
     * Shown from onCreate and blocks touches outside it; closed by the native ad callbacks or by
     * onDestroy.
     */
    ProgressDialog dialog;
    InterstitialAd mInterstitialAd;
    AdLoader adLoader;
    /**
     * Holds the native ad only after it has been placed in the template, so onDestroy can release
     * it; stays null if no ad was shown.
     */
    UnifiedNativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, since the ad helpers and the card
        // lookups below all read views from it.
        setContentView(R.layout.activity_windows);
        // Creates the dialog field that the native ad callbacks and onDestroy later dismiss.
        loadingDialog();
        bannerAdView();
        nativeAdView();
        interstitialAdView();

        // Adding a card means adding its id in the layout, a field, a lookup and listener here, a
        // URL below and a case in onClick.
        window1=findViewById(R.id.win1);
        window1.setOnClickListener(this);
        window2=findViewById(R.id.win2);
        window2.setOnClickListener(this);
        window3=findViewById(R.id.win3);
        window3.setOnClickListener(this);
        window4=findViewById(R.id.win4);
        window4.setOnClickListener(this);
        window5=findViewById(R.id.win5);
        window5.setOnClickListener(this);
        window6=findViewById(R.id.win6);
        window6.setOnClickListener(this);
        window7=findViewById(R.id.win7);
        window7.setOnClickListener(this);
        window8=findViewById(R.id.win8);
        window8.setOnClickListener(this);
        window9=findViewById(R.id.win9);
        window9.setOnClickListener(this);
        window10=findViewById(R.id.win10);
        window10.setOnClickListener(this);
        window11=findViewById(R.id.win11);
        window11.setOnClickListener(this);
        window12=findViewById(R.id.win12);
        window12.setOnClickListener(this);
        window13=findViewById(R.id.win13);
        window13.setOnClickListener(this);
        window14=findViewById(R.id.win14);
        window14.setOnClickListener(this);
        window15=findViewById(R.id.win15);
        window15.setOnClickListener(this);
        window16=findViewById(R.id.win16);
        window16.setOnClickListener(this);
        window17=findViewById(R.id.win17);
        window17.setOnClickListener(this);
        window18=findViewById(R.id.win18);
        window18.setOnClickListener(this);
        window19=findViewById(R.id.win19);
        window19.setOnClickListener(this);
        window20=findViewById(R.id.win20);
        window20.setOnClickListener(this);
        window21=findViewById(R.id.win21);
        window21.setOnClickListener(this);
        window22=findViewById(R.id.win22);
        window22.setOnClickListener(this);
        window23=findViewById(R.id.win23);
        window23.setOnClickListener(this);
        window24=findViewById(R.id.win24);
        window24.setOnClickListener(this);

        win1="https://guides.example/windows/how-to-create-disk-partition-in-windows";
        win2="https://guides.example/windows/how-to-delete-any-disk-partition";
        win3="https://guides.example/windows/how-to-hide-any-disk-partition";
        win4="https://guides.example/windows/use-notepad-as-a-diary";
        win5="https://guides.example/windows/create-password-protected-folder-using-notepad";
        win6="https://guides.example/windows/make-computer-to-speak-your-typed-sentence";
        win7="https://guides.example/windows/make-your-keyboard-led-dance";
        win8="https://guides.example/windows/shutdown-your-pc-using-notepad";
        win9="https://guides.example/windows/test-your-anti-virus-using-notepad";
        win10="https://guides.example/windows/virtual-calculator";
        win11="https://guides.example/windows/make-speaking-clock-using-notepad";
        win12="https://guides.example/windows/make-audio-welcome-note-for-your-pc-using-notepad";
        win13="https://guides.example/windows/optimize-your-system-performance";
        win14="https://guides.example/windows/typing-tips-tricks";
        win15="https://guides.example/windows/clicking-display-screenshot";
        win16="https://guides.example/windows/hide-folder";
        win17="https://guides.example/windows/disable-access-to-usb-ports";
        win18="https://guides.example/windows/windows-key-arrow-keys";
        win19="https://guides.example/windows/save-powerpoint-presentation-as-slideshow";
        win20="https://guides.example/windows/create-a-keyboard-shortcut-for-opening-any-application";
        win21="https://guides.example/windows/block-particular-websites-on-your-pc";
        win22="https://guides.example/windows/view-connected-wifi-password";
        win23="https://guides.example/windows/hide-or-unhide-all-desktop-icons";
        win24="https://guides.example/windows/make-screen-lock-shortcut";
    }

    @Override
    public void onClick(View v) {
        // Example: tapping the card with id win5 calls nextPage with the win5 URL; any id without
        // a case falls through and the tap is ignored.
        switch (v.getId()){
            case R.id.win1 : nextPage(win1); break;
            case R.id.win2 : nextPage(win2); break;
            case R.id.win3 : nextPage(win3); break;
            case R.id.win4 : nextPage(win4); break;
            case R.id.win5 : nextPage(win5); break;
            case R.id.win6 : nextPage(win6); break;
            case R.id.win7 : nextPage(win7); break;
            case R.id.win8 : nextPage(win8); break;
            case R.id.win9 : nextPage(win9); break;
            case R.id.win10 : nextPage(win10); break;
            case R.id.win11 : nextPage(win11); break;
            case R.id.win12 : nextPage(win12); break;
            case R.id.win13 : nextPage(win13); break;
            case R.id.win14 : nextPage(win14); break;
            case R.id.win15 : nextPage(win15); break;
            case R.id.win16 : nextPage(win16); break;
            case R.id.win17 : nextPage(win17); break;
            case R.id.win18 : nextPage(win18); break;
            case R.id.win19 : nextPage(win19); break;
            case R.id.win20 : nextPage(win20); break;
            case R.id.win21 : nextPage(win21); break;
            case R.id.win22 : nextPage(win22); break;
            case R.id.win23 : nextPage(win23); break;
            case R.id.win24 : nextPage(win24); break;
        }
    }

    /**
     * The dialog stays up until a native ad load finishes or fails, or the activity is destroyed.
     */
    private void loadingDialog() {
        dialog=new ProgressDialog(this);
        dialog.setMessage("Please Wait Loading . . . .");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The banner loads on its own; its outcome does not touch the loading dialog or the click
     * flow.
     */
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

    /**
     * On success the ad is handed to the template view; the AdListener closes the loading dialog
     * on either outcome.
     */
    private void nativeAdView(){
        adLoader = new AdLoader.Builder(this, getString(R.string.native_advanced_ad_unit))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                        // Activity already gone: release the ad
                        if(isDestroyed()){
                            // The dialog may already be closed at this point, so it is dismissed
                            // only if still showing.
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }

                            // The late ad is destroyed and never stored in nativeAd, so nothing is
                            // left for onDestroy to release.
                            ad.destroy();
                            return;
                        }
                        // The alpha byte of this ARGB value is zero, so the template background is
                        // fully transparent and the layout behind it shows through.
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
                        // GONE removes the template from layout, so a failed ad leaves no blank
                        // space.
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

    /**
     * Builds the Webview intent first so either branch, or the close listener later, can start it
     * with the same URL extra.
     */
    private void nextPage(String url) {
        Intent intent=new Intent(Windows.this,Webview.class);
        intent.putExtra(config.STR_KEY, url);
        //show an interstitial whenever clickCount is a multiple of adInterval
        if(global_data.clickCount%global_data.adInterval == 0){
            // Worked example with clickCount starting at 1 and adInterval 3: taps one and two give
            // remainders 1 and 2, take the else branch and raise the count to 2 then 3; tap three
            // gives 3 % 3 = 0, so an ad is shown if loaded. Because clickCount is static, taps on
            // other list screens move the same count.
            if(mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                // Navigation waits until the ad is closed; only then is the counter advanced and a
                // fresh ad requested.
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
                // The counter is not advanced here, so while no ad is ready every later tap is
                // still due and keeps trying to show one.
                startActivity(intent);
            }
        }else{
            // Not due: count the tap and open the page at once.
            global_data.update();
            startActivity(intent);
        }


    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, and the native ad shown on it is released.
        dialog.dismiss();
        // Skipped when no native ad was ever placed in the template.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
