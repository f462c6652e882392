// Stand-in for FirebaseApp as Firebase Messaging's analytics logging uses it.
package core;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for FirebaseApp as Firebase Messaging's analytics logging uses it: the default app and
 * its components. Nothing is registered unless a test adds it, so the analytics connector is missing.
 */
public final class AppComponents {
    private static final AppComponents INSTANCE = new AppComponents();

    public final Components components = new Components();
    public boolean deleted;

    public static AppComponents getInstance() {
        return INSTANCE;
    }

    public void ensureAlive() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** The app's component registry. */
    public static final class Components {
        public final Map<Class<?>, Object> registered = new HashMap<>();

        public Object get(Class<?> type) {
            return registered.get(type);
        }
    }
}
