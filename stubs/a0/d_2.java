// Stand-in for the minified AndroidX helper a0.d_2. MainActivity calls f only on items of
// lists that are always empty, so it is never reached and does nothing.
package a0;

public class d_2 {
    public static void f(Object item) {
    }
}
