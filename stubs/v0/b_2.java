// Stand-in for the minified Material alert dialog builder (v0.b_2): an H.k_2 whose b(listener)
// sets the dialog's one button.
package v0;

import android.content.Context;
import android.content.DialogInterface;
import H.k_2;

public class b_2 extends k_2 {
    public b_2(Context context) {
        super(context);
    }

    public void b(DialogInterface.OnClickListener listener) {
        b.g = "OK";
        b.h = listener;
    }
}
