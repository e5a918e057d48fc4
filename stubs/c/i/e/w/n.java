// Stand-in for FirebaseRemoteConfigSettings (obfuscated c.i.e.w.n).
package c.i.e.w;

public class n {
    /** The minimum fetch interval in seconds. */
    public final long a;

    public n(b_2 builder, Object unused) {
        this.a = builder.a;
    }

    /** FirebaseRemoteConfigSettings.Builder. */
    public static class b_2 {
        public long a = 43200L;
    }
}
