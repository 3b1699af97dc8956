/* Stand-in for the host framework: helpers for block properties. */
package se.belbezo.ecolego.domain.util;

import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.GeneralVariable;

public class PropertyHelper {
    public static EntryDataObject<?> getSelectedObject(GeneralVariable variable, Object[] indices) {
        return variable.getValue(indices);
    }
}
