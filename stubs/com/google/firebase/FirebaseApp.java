// Stand-in for FirebaseApp: one default app whose components are the Remote Config stand-ins.
package com.google.firebase;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    /** The default app is never deleted. */
    public void checkNotDeleted() {
    }

    /** Builds the component of the class asked for (it needs a public no-argument constructor). */
    public <T> T get(Class<T> type) {
        try {
            // This builds a new object on each call, while Firebase returns one cached component
            // per class.
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No component " + type.getName(), e);
        }
    }
}
