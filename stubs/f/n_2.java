// Stand-in for the minified AndroidX app-compat delegate base (f.n_2): the default night mode
// (b, unspecified until set), the live delegates as weak references (g) and their lock (h).
package f;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class n_2 {
    public static int b = -100;
    public static final List<WeakReference<n_2>> g = new ArrayList<>();
    public static final Object h = new Object();
}
