// Stand-in for the minified AndroidX activity base class (f.h_2) that MainActivity extends:
// a plain android.app.Activity that keeps one f.z_2 delegate registered in f.n_2 while it lives.
package f;

import android.app.Activity;
import android.os.Bundle;
import java.lang.ref.WeakReference;

public class h_2 extends Activity {
    private z_2 delegate;
    private WeakReference<n_2> reference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate = new z_2(this);
        reference = new WeakReference<>(delegate);
        synchronized (n_2.h) {
            n_2.g.add(reference);
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (n_2.h) {
            n_2.g.remove(reference);
        }
        super.onDestroy();
    }
}
