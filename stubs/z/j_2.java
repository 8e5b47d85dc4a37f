// Stand-in for the minified AndroidX API 23 Notification.Builder helper (z.j_2).
package z;

import android.app.Notification;
import android.graphics.drawable.Icon;

public class j_2 {
    public static void b(Notification.Builder builder, Icon largeIcon) {
        builder.setLargeIcon(largeIcon);
    }
}
