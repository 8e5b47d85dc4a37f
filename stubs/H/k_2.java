// Stand-in for the minified AndroidX alert dialog builder (H.k_2): b holds the parameters, and
// a() builds an android.app.AlertDialog from them.
package H;

import android.app.AlertDialog;
import android.content.Context;
import f.b_2;

public class k_2 {
    private final Context context;
    public final b_2 b = new b_2();

    public k_2(Context context) {
        this.context = context;
    }

    public AlertDialog a() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(b.d).setMessage(b.f);
        if (b.g != null) {
            builder.setPositiveButton(b.g, b.h);
        }
        return builder.create();
    }
}
