// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.h.a;

import android.content.Context;

/** Turns a request into the form the loader takes; here the request itself. */
public class uj2 {
    public static ym2 a(Context context, ym2 request) {
        return request;
    }
}
