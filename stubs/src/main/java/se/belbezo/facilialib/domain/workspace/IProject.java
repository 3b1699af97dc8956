/* Stand-in for the host framework: a project of the workspace. */
package se.belbezo.facilialib.domain.workspace;

import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.File;

public interface IProject {
    String getName();
    void setName(String name) throws PropertyVetoException;
    boolean isModified();
    void setModified(boolean modified);
    File getProjectFile();
    void setProjectFile(File file);
    void addPropertyChangeListener(PropertyChangeListener l);
    void removePropertyChangeListener(PropertyChangeListener l);
}
