/*
 * Orders AdInfoDetail entries for AdLoadSession.reorderForTestMode. The kind picks the rule. Kind
 * 0 treats sortKey as a list of network keys and follows that order. Any other kind treats sortKey
 * as a language code and compares the two entries' weights for it.
 */
package ad.loader;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class SortComparator implements Comparator {
    public final int kind;
    public final Object sortKey;

    public SortComparator(Object sortKey, int kind) {
        this.kind = kind;
        this.sortKey = sortKey;
    }

    // Kind 0 follows the order of a key list; otherwise sorts by the weight for a language, heaviest first
    @Override // java.util.Comparator
    public final int compare(Object firstInfo, Object secondInfo) {
        Object key = this.sortKey;
        switch (this.kind) {
            case 0:
                AdInfoDetail first = (AdInfoDetail) firstInfo;
                AdInfoDetail second = (AdInfoDetail) secondInfo;
                List order = (List) key;
                // indexOf gives -1 for a key not in the list, so unlisted entries sort ahead of
                // listed ones. With order [a, b], the keys c, b, a come out as c, a, b.
                int firstIndex = order.indexOf(first.key);
                int secondIndex = order.indexOf(second.key);
                if (firstIndex > secondIndex) {
                    return 1;
                }
                return firstIndex == secondIndex ? 0 : -1;
            default:
                AdInfoDetail firstEntry = (AdInfoDetail) firstInfo;
                AdInfoDetail secondEntry = (AdInfoDetail) secondInfo;
                String languageKey = (String) key;
                HashMap firstWeights = firstEntry.weights;
                Integer firstWeight = (Integer) firstWeights.get(languageKey);
                Integer secondWeight = (Integer) secondEntry.weights.get(languageKey);
                if (firstWeight != null && secondWeight != null) {
                    if (firstWeight.equals(secondWeight)) {
                        return 0;
                    }
                    // Heavier entries sort first: weights 5 and 3 give -1, placing 5 ahead. An
                    // entry with a weight sorts before one without; two without are equal
                    if (firstWeight.intValue() < secondWeight.intValue() || firstWeight.intValue() == secondWeight.intValue()) {
                        return 1;
                    }
                } else if (secondWeight != null) {
                    return 1;
                } else if (firstWeight == null) {
                    return 0;
                }
                // Reached when only the first entry has a weight, or when the first entry is
                // heavier.
                return -1;
        }
    }
}
