/*
 * Value holder for a key, an integer weight and arbitrary userdata, where two entries are equal
 * only when all three fields match.
 */
package ad.loader;

import kotlin.jvm.internal.Intrinsics;

public final class WeightedEntry {

    public String key;
    public int weight;
    public Object userdata;

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WeightedEntry) {
                WeightedEntry entry = (WeightedEntry) obj;
                if (Intrinsics.areEqual(key, entry.key) && weight == entry.weight && Intrinsics.areEqual(userdata, entry.userdata)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = key;
        // Combines the same three fields as equals with multiplier 31 and counts nulls as 0; for
        // example, a null key, weight 5 and null userdata give (0 + 5) * 31 + 0 = 155. The fields
        // are public and mutable, so changing one alters the hash.
        int hash = (str != null ? str.hashCode() : 0) * 31;
        int weightValue = weight;
        Object obj = userdata;
        return (hash + weightValue) * 31 + (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Entity(key=" + key + ", weight=" + weight + ", userdata=" + userdata + ")";
    }
}
