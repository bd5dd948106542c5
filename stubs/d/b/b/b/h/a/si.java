// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.h.a;

import d.b.b.b.a.c0.a;

/** Carries the app's load callback to the loader. */
public class si {
    public final a.LoadCallback callback;

    public si(a.LoadCallback callback) {
        this.callback = callback;
    }
}
