/*
 * Callback whose onAdLoaded calls show on the activity's interstitialAd, so the ad opens with no
 * further user step once loading ends.
 */
package app.ui.listeners;

import com.quabelio.sistanitauzeehulmasail.AwardAdActivity;

import d.b.b.b.a.l;

/** A loaded interstitial is shown at once. */
public class InterstitialAdHandler extends l.Listener {
    public final AwardAdActivity activity;

    public InterstitialAdHandler(AwardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }
}
