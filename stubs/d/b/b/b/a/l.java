// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial ad: a load reports loaded to the listener; showing it reports opened and closed. */
public class l {
    /** What the interstitial reports to the app. */
    public abstract static class Listener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdOpened() {
        }

        public void onAdClosed() {
        }
    }

    public final Context context;
    public String adUnitId;
    public Listener listener = new Listener() {
    };
    public boolean loaded;

    public l(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void c(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the listener. */
    public void b(Listener listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request; the answer comes on the main thread after this returns. */
    public void a(e_2 request) {
        // Loading always succeeds offline; the real SDK can report a failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (loaded) {
            loaded = false;
            // Closed follows at once; the real ad closes when dismissed.
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
