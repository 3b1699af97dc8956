/* Stand-in for the host framework: the common interface of every element of a project's data model. */
package se.belbezo.facilialib.domain.common;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

public interface IDataObject {
    String getName();
    void setName(String name) throws PropertyVetoException;
    String getGUID();
    String getDescription();
    void setDescription(String description);
    ISubSystem getSubSystem();
    ICategory getCategory();
    boolean isEnabled();
    void setEnabled(boolean enabled);
    boolean isEditable();
    boolean isVisible();
    void setVisible(boolean visible);
    boolean isImplicitlyEnabled();
    void addPropertyChangeListener(PropertyChangeListener l);
    void removePropertyChangeListener(PropertyChangeListener l);
}
