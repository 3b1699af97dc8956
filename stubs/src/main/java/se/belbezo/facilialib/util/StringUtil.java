/* Stand-in for the host framework: null-safe string test (blank counts as empty). */
package se.belbezo.facilialib.util;

public class StringUtil {
    public static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }
}
