// Stand-in for the minified AndroidX alert parameters (f.b_2): title d, message f, and the one
// button's text g and listener h.
package f;

import android.content.DialogInterface;

public class b_2 {
    public CharSequence d;
    public CharSequence f;
    public CharSequence g;
    public DialogInterface.OnClickListener h;
}
