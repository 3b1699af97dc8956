/* Stand-in for the host framework: shows the running task's progress and the last simulation state message. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import javax.swing.JProgressBar;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.facilialib.gui.event.*;

public class SimulationProgressBar extends JProgressBar implements ISimulationListener {
	public SimulationProgressBar() {
		setStringPainted(true);
		setString("");
		SimulationManager.getInstance().addPropertyChangeListener(e -> {
			if ("progress".equals(e.getPropertyName())) setValue((Integer) e.getNewValue());
		});
	}

	public void simulationStateChange(SimulationEvent event) {
		if (!SimulationManager.getInstance().isIdle()) setValue(0);
		setString(event.getMessage());
	}

	public void simulationError(SimulationEvent event) { } // errors go to the message pane and the error table
}
