/* Stand-in for the host framework: stops every queued and running simulation. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;

public class StopAction extends ProjectAction {
	public StopAction() {
		super("StopAction");
		setEnabled(false);
	}

	public void actionPerformed(java.awt.event.ActionEvent e) { perform(null); }
	protected void perform(EcolegoProject any) { SimulationManager.getInstance().stop(); }
}
