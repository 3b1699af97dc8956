/* Stand-in for the host framework: an option block that selects one of its available objects per index combination. */
package se.belbezo.ecolego.domain;

import java.util.*;

public class GeneralVariable extends EntryDataObject<EntryDataObject<?>> {
    private final List<EntryDataObject<?>> available = new ArrayList<>();

    public GeneralVariable(String name) { super(name); }

    public List<EntryDataObject<?>> getAvailableObjects() { return Collections.unmodifiableList(available); }

    public void addAvailableObject(EntryDataObject<?> o) {
        available.add(o);
        pcs.firePropertyChange("availableObjects", null, o);
    }

    public void setSelectedObject(EntryDataObject<?> selected, Object[] indices) { setValue(indices, selected); }
}
