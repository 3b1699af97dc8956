/* Stand-in for the host framework: names for new data objects and display names of data object types. */
package se.belbezo.ecolego.domain.model;

import java.util.Collection;
import se.belbezo.facilialib.domain.common.IDataObject;

public class DataObjectFactory {
    /** baseName_1, baseName_2, ...: the first that no element of the container uses. */
    public static String createName(String baseName, Collection<?> container) {
        for (int i = 1;; i++) {
            String name = baseName + "_" + i;
            if (container.stream().noneMatch(o -> o instanceof IDataObject && name.equals(((IDataObject) o).getName()))) return name;
        }
    }

    /** E.g. LookupTable -> "Lookup table". */
    public static String getTypeName(Class<?> type) {
        String s = type.getSimpleName().replaceFirst("^Ecolego", "").replaceAll("([a-z])([A-Z])", "$1 $2");
        return s.isEmpty() ? s : s.charAt(0) + s.substring(1).toLowerCase();
    }
}
