// Stand-in for Firebase's RemoteConfigComponent (obfuscated c.i.e.w.o).
package c.i.e.w;

public class o {
    public o() {
    }

    /** getDefault: the one Remote Config instance. */
    public i_2 c() {
        return i_2.instance();
    }
}
