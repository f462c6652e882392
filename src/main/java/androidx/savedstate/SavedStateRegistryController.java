package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.State;

import java.util.ArrayList;
import java.util.Map;

import collection.SafeIterableMap;
import collection.SafeIterator;

import registry.SavedStateRegistry;

/**
 * Pairs an owner with a fresh, empty registry. Restore must run while the owner is INITIALIZED;
 * save may run later.
 */
public final class SavedStateRegistryController {
    public final SavedStateRegistryOwner owner;
    public final SavedStateRegistry registry;

    public SavedStateRegistryController(SavedStateRegistryOwner savedStateRegistryOwner) {
        this.owner = savedStateRegistryOwner;
        SavedStateRegistry savedStateRegistry = new SavedStateRegistry();
        savedStateRegistry.components = new SafeIterableMap();
        savedStateRegistry.allowRecreate = true;
        this.registry = savedStateRegistry;
    }

    public final void performRestore(Bundle bundle) {
        SavedStateRegistryOwner savedStateRegistryOwner = this.owner;
        LifecycleRegistry lifecycleRegistry = savedStateRegistryOwner.getLifecycle();
        // Restoring in any other lifecycle state throws below.
        if (lifecycleRegistry.mState == State.INITIALIZED) {
            lifecycleRegistry.addObserver(new Recreator(savedStateRegistryOwner));
            SavedStateRegistry savedStateRegistry = this.registry;
            // Restoring is allowed once per registry; a second call throws.
            if (savedStateRegistry.restored) {
                throw new IllegalStateException("SavedStateRegistry was already restored.");
            }
            // A null bundle, as on a first launch, leaves restoredState unset.
            if (bundle != null) {
                savedStateRegistry.restoredState = bundle.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
            lifecycleRegistry.addObserver(new SavedStateRegistry$1(savedStateRegistry));
            savedStateRegistry.restored = true;
            return;
        }
        throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
    }

    public final void performSave(Bundle out) {
        SavedStateRegistry savedStateRegistry = this.registry;
        Bundle bundle = new Bundle();
        // Restored entries are copied first so they carry over; a live component with the same key
        // overwrites its entry.
        Bundle bundle2 = (Bundle) savedStateRegistry.restoredState;
        if (bundle2 != null) {
            bundle.putAll(bundle2);
        }
        SafeIterableMap iterableMap = (SafeIterableMap) savedStateRegistry.components;
        SafeIterator safeIterator = new SafeIterator(iterableMap);
        iterableMap.iterators.put(safeIterator, Boolean.FALSE);
        while (safeIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) safeIterator.next();
            // Every component value is cast to Restarter, so any other value type fails with
            // ClassCastException.
            Restarter restarter = (Restarter) entry.getValue();
            Bundle bundle3 = new Bundle();
            // The list follows HashSet order, not insertion order.
            bundle3.putStringArrayList("classes_to_restore", new ArrayList<>(restarter.classes));
            bundle.putBundle((String) entry.getKey(), bundle3);
        }
        // This is the key performRestore reads, so the saved bundle can be restored.
        out.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle);
    }
}
