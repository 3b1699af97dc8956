/* Stand-in for the host framework: base of the data objects; keeps name, id, container and flags and fires bound property events. */
package se.belbezo.facilialib.domain.common;

import java.beans.*;
import java.util.*;

public abstract class AbstractDataObject implements IDataObject {
    protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private String name;
    private String guid = UUID.randomUUID().toString();
    private String description;
    private Object parent;
    private ICategory category;
    private boolean enabled = true, visible = true, editable = true;

    protected AbstractDataObject(String name) { this.name = name; }

    public String getName() { return name; }

    public void setName(String name) throws PropertyVetoException {
        if (name == null || name.isBlank())
            throw new PropertyVetoException("Empty name", new java.beans.PropertyChangeEvent(this, "name", this.name, name));
        for (Object o : siblings())
            if (o != this && o instanceof IDataObject && name.equals(((IDataObject) o).getName()))
                throw new PropertyVetoException("Name already used: " + name, new java.beans.PropertyChangeEvent(this, "name", this.name, name));
        String old = this.name;
        this.name = name;
        pcs.firePropertyChange("name", old, name);
    }

    private Collection<?> siblings() {
        if (parent instanceof ISubSystem) {
            List<Object> l = new ArrayList<>(((ISubSystem) parent).getChildren());
            l.addAll(((ISubSystem) parent).getBlocks());
            return l;
        }
        return parent instanceof Collection ? (Collection<?>) parent : List.of();
    }

    public String getGUID() { return guid; }
    public void setGUID(String guid) { this.guid = guid; }
    public String getDescription() { return description; }
    public void setDescription(String d) { String old = description; description = d; pcs.firePropertyChange("description", old, d); }
    public Object getParent() { return parent; }
    public void setParent(Object parent) { this.parent = parent; }
    public ISubSystem getSubSystem() { return parent instanceof ISubSystem ? (ISubSystem) parent : null; }
    public ICategory getCategory() { return category; }
    public void setCategory(ICategory c) { ICategory old = category; category = c; pcs.firePropertyChange("category", old, c); }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean e) { boolean old = enabled; enabled = e; pcs.firePropertyChange("enabled", old, e); }
    public boolean isEditable() { return editable; }
    public void setEditable(boolean e) { editable = e; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { boolean old = visible; visible = v; pcs.firePropertyChange("visible", old, v); }

    public boolean isImplicitlyEnabled() {
        if (!enabled) return false;
        return !(parent instanceof IDataObject) || ((IDataObject) parent).isImplicitlyEnabled();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }
    public String toString() { return name; }
}
