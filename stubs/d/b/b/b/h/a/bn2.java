// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no network, no real ads.
package d.b.b.b.h.a;

import android.content.Context;

import d.b.b.b.a.x.b_2;
import d.b.b.b.a.x.c_2;

/** The SDK's entry point: initialisation reports to the listener when one is given. */
public class bn2 {
    private static final bn2 INSTANCE = new bn2();

    public static bn2 f() {
        return INSTANCE;
    }

    public void c(Context context, String appId, c_2 listener) {
        if (listener != null) {
            // Answers synchronously; the real initialisation completes asynchronously.
            listener.a(new b_2());
        }
    }
}
