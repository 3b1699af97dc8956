/* Stand-in for the host framework: a table of the shown project's validation errors (why its model can't be run) and
   the errors of its latest simulation. */
package se.belbezo.ecolego.ui.workbench.views.errors;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;
import java.util.*;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import org.jdesktop.swingx.JXTable;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.simulation.*;
import se.belbezo.facilialib.gui.event.*;

public class ErrorTablePanel extends JPanel implements ISimulationListener, ITaskListener {
	private final DefaultTableModel errors = new DefaultTableModel(new Object[] { "Time", "Error" }, 0);
	private final List<Object[]> simulationErrors = new ArrayList<>();
	private final PropertyChangeListener refresh = e -> refresh();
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
		if (project != null) project.getDataModel().removePropertyChangeListener(refresh);
		if ((project = newProject) != null) project.getDataModel().addPropertyChangeListener(refresh);
		simulationErrors.clear();
		refresh();
	}

	private void refresh() {
		errors.setRowCount(0);
		if (project != null) project.getDataModel().getProjectProperties().getErrors().forEach(e -> errors.addRow(new Object[] { "", e }));
		simulationErrors.forEach(errors::addRow);
	}

	public void simulationError(SimulationEvent event) {
		if (running != project) return;
		simulationErrors.add(new Object[] { java.time.LocalTime.now().withNano(0), event.getMessage() });
		refresh();
	}

	public void taskStarted(Task task) {
		if ((running = task.getProject()) == project) simulationErrors.clear();
		refresh();
	}

	public void simulationStateChange(SimulationEvent event) { }
	public void taskAdded(Task task) { }
	public void taskCompleted(Task task) { }
	public void taskRemoved(Task task) { }
}
