package ad.loader;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Comparator whose kind selects key-list order or per-language weight; sortKey must be a List or a
 * String to match
 */
public final class SortComparator implements Comparator {
    public final int kind;
    public final Object sortKey;

    public SortComparator(Object obj, int i) {
        this.kind = i;
        this.sortKey = obj;
    }

    // Kind 0 follows the order of a key list; otherwise sorts by the weight for a language, heaviest first
    @Override // java.util.Comparator
    public final int compare(Object firstInfo, Object secondInfo) {
        Object obj = this.sortKey;
        switch (this.kind) {
            case 0:
                AdInfoDetail f = (AdInfoDetail) firstInfo;
                AdInfoDetail s = (AdInfoDetail) secondInfo;
                List order = (List) obj;
                // A key missing from the list gets index -1 and sorts first; for example, order
                // [a, b] sorts c, a, b
                int indexOf = order.indexOf(f.key);
                int indexOf2 = order.indexOf(s.key);
                if (indexOf > indexOf2) {
                    return 1;
                }
                return indexOf == indexOf2 ? 0 : -1;
            default:
                AdInfoDetail f2 = (AdInfoDetail) firstInfo;
                AdInfoDetail s2 = (AdInfoDetail) secondInfo;
                String languageKey = (String) obj;
                HashMap hashMap = f2.weights;
                Integer num = (Integer) hashMap.get(languageKey);
                Integer num2 = (Integer) s2.weights.get(languageKey);
                if (num != null && num2 != null) {
                    if (num.equals(num2)) {
                        return 0;
                    }
                    // Heavier entries sort first: weights 5 and 3 give -1, placing 5 ahead. An
                    // entry with a weight sorts before one without; two without are equal
                    if (num.intValue() < num2.intValue() || num.intValue() == num2.intValue()) {
                        return 1;
                    }
                } else if (num2 != null) {
                    return 1;
                } else if (num == null) {
                    return 0;
                }
                return -1;
        }
    }
}
