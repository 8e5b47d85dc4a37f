// Stand-in for the minified AndroidX API 24 Notification.Builder helper (z.k_2).
package z;

import android.app.Notification;

public class k_2 {
    public static void e(Notification.Builder builder, CharSequence[] remoteInputHistory) {
        builder.setRemoteInputHistory(remoteInputHistory);
    }
}
