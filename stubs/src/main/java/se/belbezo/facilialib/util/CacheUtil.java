/* Stand-in for the host framework: map-of-lists helper. */
package se.belbezo.facilialib.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CacheUtil {
    public static <K, V> void addToListCache(K key, V value, Map<K, List<V>> cache) {
        cache.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }
}
