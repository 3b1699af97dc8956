/* Stand-in for the host framework: a subsystem holding child subsystems, blocks and connectors; re-fires their events. */
package se.belbezo.ecolego.domain;

import java.beans.PropertyChangeListener;
import java.util.*;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.facilialib.domain.common.*;

public class SubSystem extends AbstractDataObject implements ISubSystem {
    private final List<ISubSystem> children = new ArrayList<>();
    private final List<IDataObject> blocks = new ArrayList<>();
    private final List<Connector> connectors = new ArrayList<>();
    private final PropertyChangeListener forward = pcs::firePropertyChange;
    private String fullName;

    public SubSystem(String name) { super(name); }

    public String getId() { return getName(); }
    public String getFullName() { return fullName; }
    public void setFullName(String f) { String old = fullName; fullName = f; pcs.firePropertyChange("fullName", old, f); }
    public boolean isRoot() { return getParent() instanceof DataModel; }
    public DataModel getDataModel() { return DataModel.getDataModel(this); }
    public List<ISubSystem> getChildren() { return Collections.unmodifiableList(children); }
    public List<IDataObject> getBlocks() { return Collections.unmodifiableList(blocks); }
    public List<Connector> getConnectors() { return Collections.unmodifiableList(connectors); }

    public void addChild(SubSystem s) { add(children, s); }
    public void removeChild(SubSystem s) { remove(children, s); }
    public void addBlock(IDataObject b) { add(blocks, b); }
    public void removeBlock(IDataObject b) { remove(blocks, b); }
    public void addConnector(Connector c) { add(connectors, c); }
    public void removeConnector(Connector c) { remove(connectors, c); }

    private <T extends IDataObject> void add(List<T> list, T o) {
        list.add(o);
        if (o instanceof AbstractDataObject) ((AbstractDataObject) o).setParent(this);
        o.addPropertyChangeListener(forward);
        pcs.firePropertyChange("added", null, o);
    }

    private <T extends IDataObject> void remove(List<T> list, T o) {
        if (!list.remove(o)) return;
        o.removePropertyChangeListener(forward);
        if (o instanceof AbstractDataObject) ((AbstractDataObject) o).setParent(null);
        pcs.firePropertyChange("removed", o, null);
    }
}
