/* Stand-in for the host framework: a model fires the property "added" (new value = the element) or
 * "removed" (old value = the element) when an element joins or leaves it. */
package se.belbezo.facilialib.util;

import java.beans.PropertyChangeEvent;

public class EventUtil {
    public static final String ADDED = "added", REMOVED = "removed";

    public static boolean isAdded(PropertyChangeEvent evt) { return ADDED.equals(evt.getPropertyName()); }
    public static boolean isRemoved(PropertyChangeEvent evt) { return REMOVED.equals(evt.getPropertyName()); }
}
