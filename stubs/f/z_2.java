// Stand-in for the minified AndroidX app-compat delegate (f.z_2): k applies the default night
// mode of f.n_2 (1 no, 2 yes, the values UiModeManager uses too) through the framework.
package f;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.os.Build;

public class z_2 extends n_2 {
    private final Activity activity;

    public z_2(Activity activity) {
        this.activity = activity;
    }

    public boolean k(boolean allowRecreation, boolean unused) {
        if ((b != 1 && b != 2) || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return false;
        }
        ((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE)).setApplicationNightMode(b);
        return true;
    }
}
