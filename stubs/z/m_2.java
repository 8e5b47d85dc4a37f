// Stand-in for the minified AndroidX API 29 Notification.Builder helpers (z.m_2).
package z;

import android.app.Notification;

public class m_2 {
    public static void a(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void b(Notification.Builder builder, Notification.BubbleMetadata metadata) {
        builder.setBubbleMetadata(metadata);
    }
}
