/* Stand-in for the host framework: a named list of indices; a mapped list maps the indices of its root list onto its own. */
package se.belbezo.ecolego.domain;

import se.belbezo.ecolego.domain.model.EcolegoIndexListModel;
import se.belbezo.ecolego.domain.model.ObservableList;
import se.belbezo.facilialib.domain.common.IIndex;

public class EcolegoIndexList extends ObservableList<IIndex> {
    private final String name;
    private final EcolegoIndexList root;
    private final IndexListMapping mapping;
    private boolean visible = true, builtIn;

    public EcolegoIndexList(String name) { this(name, null); }

    public EcolegoIndexList(String name, EcolegoIndexList root) {
        this.name = name;
        this.root = root;
        this.mapping = root != null ? new IndexListMapping(this) : null;
    }

    public String getName() { return name; }
    public IIndex getByName(String n) { return (IIndex) super.getByName(n); }
    public EcolegoIndexListModel getParent() { return (EcolegoIndexListModel) getOwner(); }
    public boolean isRootIndexList() { return root == null; }
    public boolean isMapped() { return root != null; }
    public EcolegoIndexList getRootIndexList() { return root; }
    public IndexListMapping getMapping() { return mapping; }
    public boolean isEditable() { return !builtIn; }
    public boolean isBuiltIn() { return builtIn; }
    public void setBuiltIn(boolean b) { builtIn = b; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { boolean old = visible; visible = v; pcs.firePropertyChange("visible", old, v); }
    void mappingChanged(IIndex rootIndex, IIndex old, IIndex mapped) { pcs.firePropertyChange("mapping", old, mapped); }
    public String toString() { return name; }
}
