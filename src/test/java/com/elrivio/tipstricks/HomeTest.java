/*
 * Robolectric tests of the home screen: its seven topic cards, the update dialog that follows the
 * "latest_version" value in the in-memory FirebaseDatabase stub, and the NoInternet notice when
 * offline. Database values and ad callbacks arrive through tasks posted to the main looper, so the
 * tests idle that looper before checking what those tasks caused.
 */
package com.elrivio.tipstricks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void startShowsSevenTopicCardsAndTheWindowsCardOpensItsList() {
        // setup() runs create, start and resume, so the cards are laid out and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] cards = {R.id.android, R.id.windows, R.id.whatsapp, R.id.facebook, R.id.instagram, R.id.youtube, R.id.google};
        for (int card : cards) {
            assertTrue(main.findViewById(card).isShown());
        }

        main.findViewById(R.id.windows).performClick();
        // Takes the intent that the click started off Robolectric's queue; null would mean nothing
        // started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Windows.class.getName(), next.getComponent().getClassName());

        Windows windows = Robolectric.buildActivity(Windows.class, next).setup().get();
        // Runs posted tasks, such as the stub ad loader's failure callback, before the loading
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int n = 1; n <= 24; n++) {
            // Cards win1 to win24 are found by resource name, so a missing name fails the test.
            View card = windows.findViewById(windows.getResources().getIdentifier("win" + n, "id", windows.getPackageName()));
            // Each card's first child is taken to be its title.
            TextView title = (TextView) ((ViewGroup) card).getChildAt(0);
            assertFalse(title.getText().toString().isEmpty());
        }
        // The latest dialog is expected to be the screen's loading dialog, which must be closed
        // once the ad attempt has ended.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());
    }

    /**
     * Stores the version before the activity starts, so the value is already there when the home
     * screen attaches its listener. The idle runs the delivery, which the stub posts to the main
     * looper.
     */
    private MainActivity startWithLatestVersion(int latestVersion) {
        FirebaseDatabase.getInstance().getReference("latest_version").setValue(latestVersion);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseUpdateOpensTheStorePage() {
        // 2 counts as newer, since the test further down shows that 1 raises no dialog.
        MainActivity main = startWithLatestVersion(2);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        assertEquals("New Update Available. Download now from Play Store", shadowOf(dialog).getMessage().toString());
        // Because the dialog is not cancelable, back or a touch outside can't dismiss it, which
        // leaves only its buttons.
        assertFalse(shadowOf(dialog).isCancelable());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.elrivio.tipstricks", store.getDataString());
    }

    @Test
    public void withoutAStoreAppUpdateOpensTheWebAddress() {
        String web = "http://play.google.com/store/apps/details?id=com.elrivio.tipstricks";
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(web));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.example";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(webIntent, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        MainActivity main = startWithLatestVersion(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void exitFinishesTheActivity() {
        MainActivity main = startWithLatestVersion(2);
        // The negative button ends the home screen rather than just closing the dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theCurrentVersionShowsNothingUntilANewerOneIsStored() {
        startWithLatestVersion(1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A value stored after start still reaches the home screen, so it must keep listening
        // rather than read the value once.
        FirebaseDatabase.getInstance().getReference("latest_version").setValue(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aRecreatedHomeScreenStillAsksToUpdateToALaterVersion() {
        FirebaseDatabase.getInstance().getReference("latest_version").setValue(1);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreating destroys the first instance, so the new one must attach its own listener for
        // the later value 3 to show the dialog.
        home.recreate();

        FirebaseDatabase.getInstance().getReference("latest_version").setValue(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void offlineTheHomeScreenOpensNoInternetAndItsCardsDoNothing() {
        WebviewTest.goOffline();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notice is started during setup, before any tap.
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(NoInternet.class.getName(), notice.getComponent().getClassName());
        main.findViewById(R.id.google).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        NoInternet noInternet = Robolectric.buildActivity(NoInternet.class, notice).setup().get();
        // The notice's first content child is taken to be its message.
        TextView message = (TextView) ((ViewGroup) noInternet.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(message.getText().toString().startsWith("No internet connection"));
    }
}
