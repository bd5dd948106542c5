/*
 * Robolectric tests for AwardAdActivity's two ad buttons. start builds the activity through setup
 * and drains the main looper, so queued work such as ad callbacks has run before anything is
 * asserted. One test checks that a rewarded view adds its reward to the shown text and the stored
 * points, and that a fresh activity shows the stored total. The others check the offline and
 * online paths of the second button.
 */
package com.quabelio.sistanitauzeehulmasail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import app.ui.listeners.InterstitialAdHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AwardAdTest {

    private AwardAdActivity start() {
        AwardAdActivity activity = Robolectric.buildActivity(AwardAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void viewingTheRewardedAdAddsItsRewardToTheStoredAndShownPoints() {
        AwardAdActivity activity = start();
        // An enabled button means RewardedAdLoadHandler's success callback already ran during
        // start.
        assertTrue(activity.viewAdButton.isEnabled());

        activity.viewAdButton.performClick();

        // A reward of 1 on zero points gives "1" plus the points_increase text, the same
        // concatenation ViewAdClickListener builds.
        String shown = "1" + activity.getString(R.string.points_increase);
        assertEquals(shown, activity.pointsText.getText().toString());
        assertEquals(1, activity.getSharedPreferences("Points", Context.MODE_PRIVATE).getInt("txt_points", 0));
        // A second start must show the same text, which proves the stored total outlives the first
        // activity.
        assertEquals(shown, start().pointsText.getText().toString());
    }

    @Test
    public void secondButtonOfflineShowsTheNoInternetDialog() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the default network inactive, the activity's isOnline check is expected to report
        // offline.
        shadowOf(manager).setDefaultNetworkActive(false);
        AwardAdActivity activity = start();

        activity.viewAdButtonTwo.performClick();

        assertEquals(activity.getString(R.string.noInternet),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The offline branch must leave the interstitial alone, so it is still not loaded.
        assertFalse(activity.interstitialAd.loaded);
    }

    @Test
    public void secondButtonOnlineShowsTheWaitDialogAndTheInterstitial() {
        AwardAdActivity activity = start();
        // Setup installed InterstitialAdHandler as the listener; the test then hands b a subclass
        // of it that also records when the ad opens and closes.
        assertTrue(activity.interstitialAd.listener instanceof InterstitialAdHandler);
        final boolean[] shown = new boolean[2];
        activity.interstitialAd.b(new InterstitialAdHandler(activity) {
            @Override
            public void onAdOpened() {
                shown[0] = true;
            }

            @Override
            public void onAdClosed() {
                shown[1] = true;
            }
        });

        activity.viewAdButtonTwo.performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        // The wait dialog is checked before idling, while it is still up.
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        // Both flags set after idling show that the ad was opened and closed within the looper's
        // queued work.
        assertTrue(shown[0] && shown[1]);
    }
}
