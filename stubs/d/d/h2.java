// Stand-in for the OneSignal push SDK, which no registry here serves: it keeps what the app
// registers with and sends nothing.
package d.d;

import android.content.Context;

public class h2 {
    /** Log levels. */
    public enum k { NONE, VERBOSE }

    /** How a notification is shown while the app is open. */
    public enum n { None, InAppAlert, Notification }

    /** The start settings. */
    public static class g {
        public Context a;
        public Object b;
        public Object c;
        public boolean d_4;
        public n e;

        public g(Context context, Object handler) {
            a = context;
        }
    }

    public static k e;
    public static k d_4;
    public static g J;
    public static Context context;
    public static String senderId;
    public static String appId;

    /** Registers the app for push messages. */
    public static void t(Context context, String senderId, String appId, Object openedHandler, Object receivedHandler) {
        // Both handlers are dropped, so none is ever called, unlike the real SDK on a
        // notification.
        h2.context = context;
        h2.senderId = senderId;
        h2.appId = appId;
    }
}
