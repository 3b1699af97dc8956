/* Stand-in for the host framework: keeps the host save actions and the frame title in step with the selected project. */
package se.belbezo.facilialib.gui.workbench;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class WorkbenchMediator implements PropertyChangeListener {

	public WorkbenchMediator() {
		updateSaveActions();
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if ("selected-project".equals(name) || "project-modified".equals(name)) {
			updateSaveActions();
		}
	}

	private void updateSaveActions() {
		SelectionManager manager = Workbench.getSelectionManager();
		boolean selected = manager != null && manager.getSelectedProject() != null;
		ActionRepository.setEnabled("save-project", selected);
		ActionRepository.setEnabled("save-as-project", selected);
	}

	protected void handleWorkbenchTitle() {
		if (Workbench.getWorkbench() != null) {
			Workbench.getWorkbench().handleTitle();
		}
	}
}
