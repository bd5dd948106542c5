// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.a.c0;

import android.app.Activity;
import android.content.Context;

import d.b.b.b.h.a.mi;

/** A rewarded ad; showing a loaded one reports one earned reward. */
public class a {
    /** What a rewarded load reports. */
    public abstract static class LoadCallback {
        public void onRewardedAdLoaded() {
        }

        public void onRewardedAdFailedToLoad(int errorCode) {
        }
    }

    /** What showing a rewarded ad reports. */
    public interface RewardCallback {
        void onUserEarnedReward(int amount);
    }

    public final mi a;

    public a(Context context, String adUnitId) {
        a = new mi(context, adUnitId);
    }

    public void show(Activity activity, RewardCallback callback) {
        if (a.loaded) {
            a.loaded = false;
            // Rewards at once with nothing shown; the real rewarded ad rewards only after it is
            // watched.
            callback.onUserEarnedReward(a.rewardAmount);
        }
    }
}
