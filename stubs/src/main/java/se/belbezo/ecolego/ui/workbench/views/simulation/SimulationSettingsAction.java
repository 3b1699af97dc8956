/* Stand-in for the host framework: opens the selected project's simulation settings in the workbench's editor manager. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class SimulationSettingsAction extends ProjectAction {
	public SimulationSettingsAction() { super("SimulationSettingsAction"); }
	protected void perform(EcolegoProject p) { Workbench.getWorkbench().getEditorManager().openEditor(p.getDataModel().getSimulationSettings()); }
}
