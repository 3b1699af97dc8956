/* Stand-in for the host framework: queues a simulation of the selected project with the SimulationManager. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;

public class RunAllAction extends ProjectAction {
	public RunAllAction() { super("RunAllAction"); }
	protected void perform(EcolegoProject project) { SimulationManager.getInstance().run(project); }
}
