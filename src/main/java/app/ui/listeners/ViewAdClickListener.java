/*
 * Shows the activity's rewardedAd on click. The reward callback adds the earned amount to
 * activity.points, writes the total to the Points preferences under txt_points and puts it in
 * pointsText.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;

import com.quabelio.sistanitauzeehulmasail.AwardAdActivity;
import com.quabelio.sistanitauzeehulmasail.R;

import d.b.b.b.a.c0.a;

/** Shows the loaded rewarded ad; its reward is added to the points, stored and shown. */
public class ViewAdClickListener implements View.OnClickListener {
    public final AwardAdActivity activity;

    public ViewAdClickListener(AwardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.rewardedAd.show(activity, new a.RewardCallback() {
            @Override
            public void onUserEarnedReward(int amount) {
                // points must already hold the stored total, or the write below would replace that
                // total with only this reward.
                activity.points += amount;
                activity.getSharedPreferences("Points", Context.MODE_PRIVATE).edit()
                        .putInt("txt_points", activity.points).apply();
                // The concatenation runs before valueOf, so with 3 points the text is "3" followed
                // by the points_increase string.
                activity.pointsText.setText(String.valueOf(activity.points + activity.getString(R.string.points_increase)));
            }
        });
    }
}
