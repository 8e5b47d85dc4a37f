// Stand-in for the minified AndroidX side-channel task (z.o_2): one notification to deliver.
package z;

import android.app.Notification;

public class o_2 {
    public final String packageName;
    public final int id;
    public final Notification notification;

    public o_2(String packageName, int id, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.notification = notification;
    }
}
