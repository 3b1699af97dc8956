/* Stand-in for the host framework: a table of the errors of the shown project's latest simulation. */
package se.belbezo.ecolego.ui.workbench.views.errors;

import java.awt.BorderLayout;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import org.jdesktop.swingx.JXTable;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.simulation.*;
import se.belbezo.facilialib.gui.event.*;

public class ErrorTablePanel extends JPanel implements ISimulationListener, ITaskListener {
	private final DefaultTableModel errors = new DefaultTableModel(new Object[] { "Time", "Error" }, 0);
	private EcolegoProject project, running;

	public ErrorTablePanel() {
		super(new BorderLayout());
		JXTable table = new JXTable(errors);
		table.setEditable(false);
		add(new JScrollPane(table));
		SimulationManager.getInstance().addSimulationListener(this);
		SimulationManager.getInstance().addTaskListener(this);
	}

	public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject) {
		project = newProject;
		errors.setRowCount(0);
	}

	public void simulationError(SimulationEvent event) {
		if (running == project) errors.addRow(new Object[] { java.time.LocalTime.now().withNano(0), event.getMessage() });
	}

	public void taskStarted(Task task) {
		if ((running = task.getProject()) == project) errors.setRowCount(0);
	}

	public void simulationStateChange(SimulationEvent event) { }
	public void taskAdded(Task task) { }
	public void taskCompleted(Task task) { }
	public void taskRemoved(Task task) { }
}
