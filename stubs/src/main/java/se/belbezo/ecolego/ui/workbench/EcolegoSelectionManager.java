/* Stand-in for the host framework: the selection manager with the model selections (sub-system, data objects, output references). */
package se.belbezo.ecolego.ui.workbench;

import java.util.ArrayList;
import java.util.List;

import se.belbezo.ecolego.domain.OutputReference;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.domain.workspace.IProject;
import se.belbezo.facilialib.gui.workbench.SelectionManager;

public class EcolegoSelectionManager extends SelectionManager {

	public static final String SELECTED_SUB_SYSTEM = "selected-sub-system";
	public static final String SELECTED_DATA_OBJECTS = "selected-data-objects";
	public static final String SELECTED_OUTPUT_REFERENCES = "selected-output-references";

	@Override
	public EcolegoProject getSelectedProject() {
		return (EcolegoProject) super.getSelectedProject();
	}

	/**
	 * The model selections belong to the previous project, so they are cleared before the project
	 * changes.
	 */
	@Override
	public void setSelectedProject(IProject project) {
		if (project != getSelectedProject()) {
			setSelectedDataObjects(null);
			setSelectedOutputReference(null);
			setSubSystem(null);
		}
		super.setSelectedProject(project);
	}

	public ISubSystem getSubSystem() {
		return (ISubSystem) getSelection(SELECTED_SUB_SYSTEM);
	}

	public void setSubSystem(ISubSystem subSystem) {
		setSelection(SELECTED_SUB_SYSTEM, subSystem);
	}

	@SuppressWarnings("unchecked")
	public List<IDataObject> getSelectedDataObjects() {
		return (List<IDataObject>) getSelection(SELECTED_DATA_OBJECTS);
	}

	public void setSelectedDataObjects(List<? extends IDataObject> objects) {
		setSelection(SELECTED_DATA_OBJECTS, objects == null ? null : new ArrayList<IDataObject>(objects));
	}

	@SuppressWarnings("unchecked")
	public List<OutputReference> getSelectedOutputReference() {
		return (List<OutputReference>) getSelection(SELECTED_OUTPUT_REFERENCES);
	}

	public void setSelectedOutputReference(List<OutputReference> references) {
		setSelection(SELECTED_OUTPUT_REFERENCES, references == null ? null : new ArrayList<OutputReference>(references));
	}
}
