// Stand-in for the minified AndroidX notification manager wrapper (z.s_2): a holds the context
// and b the system NotificationManager; f locks the shared side-channel queue g.
package z;

import android.app.NotificationManager;
import android.content.Context;

public class s_2 {
    public static final Object f = new Object();
    public static r_2 g;
    public final Context a;
    public final NotificationManager b;

    public s_2(Context context) {
        a = context;
        b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
