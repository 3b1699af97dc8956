/* Stand-in for the host framework: a list that fires "added"/"removed" for its elements, re-fires their events and compares by identity. */
package se.belbezo.ecolego.domain.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import se.belbezo.facilialib.domain.common.AbstractDataObject;
import se.belbezo.facilialib.domain.common.IDataObject;

public class ObservableList<E> extends ArrayList<E> {
    protected final transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final transient PropertyChangeListener forward = pcs::firePropertyChange;
    private Object owner;

    public Object getOwner() { return owner; }
    public void setOwner(Object owner) { this.owner = owner; }

    @Override
    public boolean add(E e) {
        super.add(e);
        if (e instanceof AbstractDataObject) ((AbstractDataObject) e).setParent(this);
        if (e instanceof IDataObject) ((IDataObject) e).addPropertyChangeListener(forward);
        pcs.firePropertyChange("added", null, e);
        return true;
    }

    @Override
    public boolean remove(Object o) {
        if (!super.remove(o)) return false;
        if (o instanceof IDataObject) ((IDataObject) o).removePropertyChangeListener(forward);
        if (o instanceof AbstractDataObject && ((AbstractDataObject) o).getParent() == this) ((AbstractDataObject) o).setParent(null);
        pcs.firePropertyChange("removed", o, null);
        return true;
    }

    public IDataObject getByName(String name) {
        for (E e : this)
            if (e instanceof IDataObject && ((IDataObject) e).getName().equals(name)) return (IDataObject) e;
        return null;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }
    @Override public boolean equals(Object o) { return o == this; }
    @Override public int hashCode() { return System.identityHashCode(this); }
}
