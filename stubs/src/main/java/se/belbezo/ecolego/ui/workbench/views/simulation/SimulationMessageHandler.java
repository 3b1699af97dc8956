/* Stand-in for the host framework: appends every simulation state and error message to a text pane. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import javax.swing.JEditorPane;
import se.belbezo.facilialib.gui.event.*;

public class SimulationMessageHandler implements ISimulationListener {
	private final JEditorPane pane;

	public SimulationMessageHandler(JEditorPane pane) { this.pane = pane; }
	public void simulationStateChange(SimulationEvent event) { append(event.getMessage()); }
	public void simulationError(SimulationEvent event) { append("Error: " + event.getMessage()); }

	private void append(String line) {
		try {
			pane.getDocument().insertString(pane.getDocument().getLength(), line + "\n", null);
		} catch (javax.swing.text.BadLocationException e) {
			throw new IllegalStateException(e);
		}
	}
}
