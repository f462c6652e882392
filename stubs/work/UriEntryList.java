// Stand-in for androidx.work ContentUriTriggers.
package work;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.work ContentUriTriggers: the content URI triggers of a work request.
 */
public final class UriEntryList {
    /**
     * No equals or hashCode, unlike ContentUriTriggers, which compares its trigger sets.
     */
    public final List<UriEntry> entries = new ArrayList<>();
}
