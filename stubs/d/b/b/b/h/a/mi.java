// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.h.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/** The rewarded ad's loader; field a is the loader that takes the request, here this object. */
public class mi {
    public final mi a = this;
    public final Context b;
    public final String adUnitId;
    public boolean loaded;
    public int rewardAmount = 1;

    public mi(Context context, String adUnitId) {
        b = context;
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the request; the answer comes on the main thread after this returns. */
    public void s6(ym2 request, final si callback) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always loads, offline; a real rewarded load may report failure.
                loaded = true;
                callback.callback.onRewardedAdLoaded();
            }
        });
    }
}
