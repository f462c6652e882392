package androidx.savedstate;

import androidx.lifecycle.LifecycleOwner;

import registry.SavedStateRegistry;

/**
 * Exposes the registry and the lifecycle whose state performRestore checks.
 */
public interface SavedStateRegistryOwner extends LifecycleOwner {
    SavedStateRegistry getSavedStateRegistry();
}
