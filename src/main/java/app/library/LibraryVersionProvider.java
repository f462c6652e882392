/*
 * Builds LibraryVersionInfo from the container's version set, pairing every result with one
 * process-wide CallbackHandler backed by a HashSet.
 */
package app.library;

import component.ComponentContainer;
import component.ComponentFactory;

import java.util.Set;

public final class LibraryVersionProvider implements ComponentFactory {

    public static final LibraryVersionProvider INSTANCE = new LibraryVersionProvider();

    @Override
    public final Object create(ComponentContainer entry) {
        Set set = entry.getVersionSet();
        CallbackHandler instance = CallbackHandler.instance;
        // Lazily create the shared registry with double-checked locking
        if (instance == null) {
            synchronized (CallbackHandler.class) {
                // Read again under the lock so two threads that both saw null cannot each create
                // and publish a different instance.
                instance = CallbackHandler.instance;
                if (instance == null) {
                    // Kind 0 selects the HashSet delegate.
                    instance = new CallbackHandler(0);
                    CallbackHandler.instance = instance;
                }
            }
        }
        return new LibraryVersionInfo(set, instance);
    }
}
