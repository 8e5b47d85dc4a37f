// Stand-in for the minified AndroidX API 24 helper (z.n_2): whether notifications are enabled.
package z;

import android.app.NotificationManager;

public class n_2 {
    public static boolean a(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
