package collection;

import androidx.collection.ArrayMap;

/**
 * Stand-in for androidx.collection's ArrayMap under the name R8 left.
 */
public class CacheMap extends ArrayMap {
}
