/* Stand-in for the host framework: null-safe collection test. */
package se.belbezo.facilialib.util;

import java.util.Collection;

public class CollectionUtil {
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
}
