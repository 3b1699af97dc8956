/* Stand-in for the host framework: a named scenario holding a set of the project's data objects. */
package se.belbezo.ecolego.domain;

import java.util.*;
import se.belbezo.facilialib.domain.common.AbstractDataObject;
import se.belbezo.facilialib.domain.common.IDataObject;

public class Scenario extends AbstractDataObject {
    private final List<IDataObject> objects = new ArrayList<>();

    public Scenario(String name) { super(name); }

    public List<IDataObject> getObjects() { return Collections.unmodifiableList(objects); }

    public void setObjects(Collection<? extends IDataObject> c) {
        List<IDataObject> old = new ArrayList<>(objects);
        objects.clear();
        objects.addAll(c);
        pcs.firePropertyChange("objects", old, getObjects());
    }
}
