// Stand-in for the minified AndroidX side-channel queue (z.r_2): b is the Handler that the
// z.o_2 tasks are sent to. This host has no side-channel listener service, so a task is dropped.
package z;

import android.content.Context;
import android.os.Handler;

public class r_2 {
    public final Handler b;

    public r_2(Context context) {
        b = new Handler(context.getMainLooper());
    }
}
