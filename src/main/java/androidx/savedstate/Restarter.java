package androidx.savedstate;

import java.util.HashSet;

import collection.Node;
import collection.SafeIterableMap;

import registry.SavedStateRegistry;

/**
 * Holds class names that performSave writes under the "androidx.savedstate.Restarter" key.
 */
public final class Restarter {

    public final HashSet classes = new HashSet();

    public Restarter(SavedStateRegistry savedStateRegistry) {
        // Register this provider under the restarter key unless one is already there
        Node node = ((SafeIterableMap) savedStateRegistry.components).get("androidx.savedstate.Restarter");
        Object restarter;
        if (node != null) {
            restarter = ((Node) node).value;
        } else {
            Node newEntry = new Node("androidx.savedstate.Restarter", this);
            ((SafeIterableMap) savedStateRegistry.components).size++;
            Node last = ((SafeIterableMap) savedStateRegistry.components).tail;
            // In an empty map the new node becomes both head and tail.
            if (last == null) {
                ((SafeIterableMap) savedStateRegistry.components).head = newEntry;
                ((SafeIterableMap) savedStateRegistry.components).tail = newEntry;
            } else {
                last.next = newEntry;
                newEntry.prev = last;
                ((SafeIterableMap) savedStateRegistry.components).tail = newEntry;
            }
            restarter = null;
        }
        // A second Restarter on the same registry finds the first one and throws.
        if (restarter != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }
}
