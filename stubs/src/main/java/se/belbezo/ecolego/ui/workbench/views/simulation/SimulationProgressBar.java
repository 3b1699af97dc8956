/* Stand-in for the host framework: shows whether simulations are running, and the last simulation state message. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import javax.swing.JProgressBar;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.facilialib.gui.event.*;

public class SimulationProgressBar extends JProgressBar implements ISimulationListener {
	public SimulationProgressBar() {
		setStringPainted(true);
		setString("");
	}

	public void simulationStateChange(SimulationEvent event) {
		setIndeterminate(!SimulationManager.getInstance().isIdle());
		setString(event.getMessage());
	}

	public void simulationError(SimulationEvent event) { } // errors go to the message pane and the error table
}
