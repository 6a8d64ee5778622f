/*
 * Shows the home screen of seven topic cards and, when a connection is present, sets up ads and a
 * live version check. Without a connection, onCreateView starts the NoInternet activity and
 * returns the layout with nothing bound. Otherwise it initializes the ad SDK, loads an
 * interstitial and a banner, and attaches a realtime database listener to latest_version. It also
 * binds each card so a tap opens that card's topic activity. When the stored number exceeds the
 * built-in version, the listener raises an update dialog the user cannot dismiss without choosing,
 * and onDestroyView detaches the listener.
 */
package com.elrivio.tipstricks;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.sinaseyfi.advancedcardview.AdvancedCardView;

import java.util.Objects;

public class HomeFragment extends Fragment {

    /**
     * Topic cards from fragment_home; they are bound only when the connection check passes.
     */
    AdvancedCardView android, windows, whatsapp, facebook, instagram, youtube, google;
    private static final String TAG = "HomeFragment";
    InterstitialAd mInterstitialAd;
    Class activityClass;
    /**
     * Set to 1 once the database reports a newer version; no code here resets it to 0.
     */
    int updateAvailable = 0;
    /**
     * Kept next to versionListener so onDestroyView can remove the listener from the same
     * reference it was added to.
     */
    DatabaseReference myRef;
    ValueEventListener versionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // With no connection, only NoInternet is started: the cards get no listeners and
        // versionListener stays null, which lets onDestroyView skip the removal.
        if (!DetectConnection.checkInternetConnection(requireActivity())) {
            Intent nextScreen = new Intent(getActivity(), NoInternet.class);
            startActivity(nextScreen);

        } else {

            // The SDK is initialized with the app id before the interstitial and banner requests
            // below are made.
            MobileAds.initialize(getActivity(), getString(R.string.admob_app_id));
            mInterstitialAd = new InterstitialAd(requireContext());
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            AdView mAdView = root.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Version number built into this screen; an update is offered only when the database
            // holds a strictly larger number.
            final int currentVersion = 1;
            FirebaseDatabase database = FirebaseDatabase.getInstance();
            myRef = database.getReference("latest_version");
            // addValueEventListener stays attached until onDestroyView removes it. Every later
            // change of the value runs onDataChange again and can show another dialog.
            versionListener = myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    // The stored value is read through its text, so both 2 and "2" parse to 2. A
                    // missing value throws from requireNonNull, and non-numeric text throws
                    // NumberFormatException. With currentVersion 1, a stored 2 gives 1 < 2 and
                    // shows the dialog, while a stored 1 shows nothing.
                    final int latestVersion = Integer.parseInt(Objects.requireNonNull(dataSnapshot.getValue()).toString());
                    if (currentVersion < latestVersion) {
                        updateAvailable = 1;
                        showUpdateDialog();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.w(TAG, "Failed to read value.", databaseError.toException());
                }
            });

            android = root.findViewById(R.id.android);
            windows = root.findViewById(R.id.windows);
            whatsapp = root.findViewById(R.id.whatsapp);
            facebook = root.findViewById(R.id.facebook);
            instagram = root.findViewById(R.id.instagram);
            youtube = root.findViewById(R.id.youtube);
            google = root.findViewById(R.id.google);

            android.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // activityClass must be set before nextActivity(), which reads the field
                    // rather than taking a parameter.
                    activityClass = Android.class;
                    nextActivity();
                }
            });

            windows.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activityClass = Windows.class;
                    nextActivity();
                }
            });

            whatsapp.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activityClass = Whatsapp.class;
                    nextActivity();
                }
            });

            facebook.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activityClass = Facebook.class;
                    nextActivity();

                }
            });

            instagram.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activityClass = Instagram.class;
                    nextActivity();
                }
            });

            youtube.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activityClass = Youtube.class;
                    nextActivity();
                }
            });

            google.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activityClass = Google.class;
                    nextActivity();
                }
            });
        }

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The version listener goes with the view it was added for, so a value that arrives later
        // never reaches a fragment that has left its activity.
        if (versionListener != null) {
            // myRef is never null here, because it is assigned in the same branch of onCreateView
            // that sets versionListener.
            myRef.removeEventListener(versionListener);
            versionListener = null;
        }
    }


    private void nextActivity() {
        // Reads activityClass, the field last written by a card listener; getActivity() must still
        // return the host activity when the card is tapped.
        Intent nextScreen = new Intent(getActivity(), activityClass);
        startActivity(nextScreen);
    }


    /**
     * Builds an update dialog that the back key cannot close, so the user has to choose Update or
     * Exit.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(requireContext());
        alert.setMessage("New Update Available. Download now from Play Store").setCancelable(false).setTitle("Update").setIcon(getActivity().getDrawable(R.drawable.ic_baseline_cloud_download_24))
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Download Action
                        try {
                            // The market scheme opens the store app for this package name; if no
                            // activity handles it, the ActivityNotFoundException branch opens the
                            // store's web page for the same package instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + requireActivity().getApplicationContext().getPackageName())));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().getApplicationContext().getPackageName())));
                        }
                    }
                }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            // Exit finishes the host activity, which leaves the app screen behind the dialog
            // rather than just closing the dialog.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Exit Action
                requireActivity().finish();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
}
