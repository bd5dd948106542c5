// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.a;

import d.b.b.b.h.a.ym2;

/** An ad request, made by its builder. */
public class e_2 {
    public final ym2 a;

    e_2(ym2 data) {
        a = data;
    }

    /** The request builder. */
    public static class a {
        public e_2 a() {
            // An empty request; the real builder also collects targeting options.
            return new e_2(new ym2());
        }
    }
}
