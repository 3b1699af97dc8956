/* Stand-in for the host framework: the workbench's global selection (selected project and other keyed selections), firing a property change per key. */
package se.belbezo.facilialib.gui.workbench;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import se.belbezo.facilialib.domain.workspace.IProject;
import se.belbezo.facilialib.domain.workspace.IWorkspaceListener;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.domain.workspace.WorkspaceEvent;

public class SelectionManager {

	public static final String SELECTED_PROJECT = "selected-project";

	private final Map<String, Object> selections = new HashMap<String, Object>();

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	/**
	 * Follows the workspace: a project that is added becomes the selected one, and removing the
	 * selected project clears the selection.
	 */
	public SelectionManager() {
		Workspace workspace = Workspace.getWorkspace();
		if (workspace != null) {
			workspace.addWorkspaceListener(new IWorkspaceListener() {
				public void projectChanged(WorkspaceEvent e) {
					if (e.getType() == WorkspaceEvent.ADDED) {
						setSelectedProject(e.getProject());
					} else if (e.getType() == WorkspaceEvent.REMOVED && e.getProject() == getSelectedProject()) {
						setSelectedProject(null);
					}
				}
			});
		}
	}

	public Object getSelection(String key) {
		return selections.get(key);
	}

	/**
	 * Stores the value under the key and fires a property change named after the key when it
	 * differs from the previous one.
	 */
	public void setSelection(String key, Object value) {
		Object old = selections.put(key, value);
		if (!Objects.equals(old, value)) {
			support.firePropertyChange(key, old, value);
		}
	}

	public IProject getSelectedProject() {
		return (IProject) getSelection(SELECTED_PROJECT);
	}

	public void setSelectedProject(IProject project) {
		setSelection(SELECTED_PROJECT, project);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		support.addPropertyChangeListener(l);
	}

	public void addPropertyChangeListener(String property, PropertyChangeListener l) {
		support.addPropertyChangeListener(property, l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		support.removePropertyChangeListener(l);
	}

	public void removePropertyChangeListener(String property, PropertyChangeListener l) {
		support.removePropertyChangeListener(property, l);
	}
}
