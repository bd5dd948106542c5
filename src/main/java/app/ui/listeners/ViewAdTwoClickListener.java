/*
 * Second ad button. When the activity reports a connection, it starts the wait task and passes the
 * stored adRequest to interstitialAd.a. Offline, it only shows the no-internet dialog and leaves
 * the interstitial untouched.
 */
package app.ui.listeners;

import android.view.View;

import com.quabelio.sistanitauzeehulmasail.AwardAdActivity;

import d.b.b.b.a.e_2;

/** Online: shows the wait dialog and loads the interstitial; offline: the no-internet dialog. */
public class ViewAdTwoClickListener implements View.OnClickListener {
    public final AwardAdActivity activity;
    public final e_2 adRequest;

    public ViewAdTwoClickListener(AwardAdActivity activity, e_2 adRequest) {
        this.activity = activity;
        this.adRequest = adRequest;
    }

    @Override
    public void onClick(View view) {
        if (activity.isOnline(activity)) {
            activity.startWaitTask();
            activity.interstitialAd.a(adRequest);
        } else {
            activity.showNoInternetDialog();
        }
    }
}
