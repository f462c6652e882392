// Stand-in for androidx.work ContentUriTriggers.Trigger.
package work;

import android.net.Uri;

/**
 * Stand-in for androidx.work ContentUriTriggers.Trigger: a content URI and whether its
 * descendants trigger too.
 */
public final class UriEntry {
    public final Uri uri;
    public final boolean triggerForDescendants;

    /**
     * Compared by identity: unlike ContentUriTriggers.Trigger, equals and hashCode are not
     * overridden.
     */
    public UriEntry(Uri uri, boolean triggerForDescendants) {
        this.uri = uri;
        this.triggerForDescendants = triggerForDescendants;
    }
}
