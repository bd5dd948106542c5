// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.e;

import android.util.Log;

/** The SDK's log. */
public class k {
    public static void L2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
