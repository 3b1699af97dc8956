/* Stand-in for the host framework: base of the settings beans: bound property support. */
package se.belbezo.ecolego.domain.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class Bean {
    protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }
    public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }
    public void addPropertyChangeListener(String p, PropertyChangeListener l) { pcs.addPropertyChangeListener(p, l); }
    public void removePropertyChangeListener(String p, PropertyChangeListener l) { pcs.removePropertyChangeListener(p, l); }
}
