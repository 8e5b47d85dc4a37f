// Stand-in for the minified AndroidX collection (o.c): a set of Strings with a start capacity.
package o;

import java.util.LinkedHashSet;

public class c extends LinkedHashSet<String> {
    public c(int capacity) {
        super(capacity);
    }
}
