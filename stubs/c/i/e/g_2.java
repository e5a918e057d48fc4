// Stand-in for FirebaseApp (obfuscated c.i.e.g_2): one default app whose components are the Remote Config stand-ins.
package c.i.e;

public class g_2 {
    private static g_2 instance;

    /** The component runtime (field g); a(Class) gets a component. */
    public final Components g = new Components();

    /** getInstance. */
    public static synchronized g_2 b() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** checkNotDeleted: the default app is never deleted. */
    public void a() {
    }

    public static class Components {
        /** get: builds the component of the class asked for (it needs a public no-argument constructor). */
        public <T> T a(Class<T> type) {
            try {
                return type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No component " + type.getName(), e);
            }
        }
    }
}
