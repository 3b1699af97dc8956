/* Stand-in for the host framework: the project's index lists; fires "added"/"removed" for lists, re-fires their events
   and fires "indices" when indices were added to or removed from its lists, once validation is on. */
package se.belbezo.ecolego.domain.model;

import java.beans.PropertyChangeListener;
import java.util.*;
import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.facilialib.util.EventUtil;

public class EcolegoIndexListModel extends Bean implements Iterable<EcolegoIndexList> {
    private final PropertyChangeListener forward = e -> {
        pcs.firePropertyChange(e);
        if (e.getSource() instanceof EcolegoIndexList && (EventUtil.isAdded(e) || EventUtil.isRemoved(e))) {
            indicesChanged = true;
            validated();
        }
    };
    private boolean indicesChanged;
    private final List<EcolegoIndexList> lists = new ArrayList<>();
    private final DataModel parent;

    public EcolegoIndexListModel(DataModel parent) { this.parent = parent; }

    void validated() {
        if (indicesChanged && parent.isValidationEnabled()) {
            indicesChanged = false;
            pcs.firePropertyChange("indices", null, null);
        }
    }

    public DataModel getParent() { return parent; }
    public Iterator<EcolegoIndexList> iterator() { return Collections.unmodifiableList(lists).iterator(); }
    public boolean isAutoManaged(EcolegoIndexList list) { return list.isBuiltIn(); }

    public EcolegoIndexList getByName(String name) {
        for (EcolegoIndexList l : lists) if (l.getName().equals(name)) return l;
        return null;
    }

    public void add(EcolegoIndexList list) {
        lists.add(list);
        list.setOwner(this);
        list.addPropertyChangeListener(forward);
        pcs.firePropertyChange("added", null, list);
    }

    public void remove(EcolegoIndexList list) {
        if (!lists.remove(list)) return;
        list.removePropertyChangeListener(forward);
        list.setOwner(null);
        pcs.firePropertyChange("removed", list, null);
    }
}
