/*
 * Enables viewAdButton only after loading succeeds, so a click reaches ViewAdClickListener once
 * the ad is ready. A failure leaves the button as it was and logs the error code under the
 * activity's logTag.
 */
package app.ui.listeners;

import android.util.Log;

import com.quabelio.sistanitauzeehulmasail.AwardAdActivity;

import d.b.b.b.a.c0.a;

/** A loaded rewarded ad enables the first button; a failure is logged. */
public class RewardedAdLoadHandler extends a.LoadCallback {
    public final AwardAdActivity activity;

    public RewardedAdLoadHandler(AwardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdLoaded() {
        activity.viewAdButton.setEnabled(true);
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        Log.e(activity.logTag, "Rewarded ad failed to load: " + errorCode);
    }
}
