/* Stand-in for the host framework: the list of the shown project's scenarios (its data model's) with "create" (the
   create-scenario action), "delete" (the selected scenarios) and "select-objects" (a plain dialog choosing which of
   the project's data objects the selected scenario holds). */
package se.belbezo.ecolego.ui.workbench.views.scenario;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import javax.swing.*;
import se.belbezo.ecolego.domain.Scenario;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ScenarioView {
	private final DefaultListModel<Scenario> model = new DefaultListModel<>();
	private final JList<Scenario> list = new JList<>(model);
	private final ActionMap actions = new ActionMap();
	private final PropertyChangeListener handler = e -> {
		if (e.getNewValue() instanceof Scenario || e.getOldValue() instanceof Scenario) reload();
	};
	private EcolegoProject project;

	public ScenarioView() {
		actions.put("create", ActionRepository.get("create-scenario"));
		actions.put("delete", new AbstractAction("Delete") {
			public void actionPerformed(ActionEvent e) { list.getSelectedValuesList().forEach(project.getDataModel()::removeScenario); }
		});
		actions.put("select-objects", new AbstractAction("Select objects") {
			public void actionPerformed(ActionEvent e) { if (list.getSelectedValue() != null) selectObjects(list.getSelectedValue()); }
		});
	}

	public JComponent getViewComponent() { return list; }
	public ActionMap getActionMap() { return actions; }

	public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject) {
		if (project != null) project.getDataModel().removePropertyChangeListener(handler);
		project = newProject;
		if (project != null) project.getDataModel().addPropertyChangeListener(handler);
		reload();
	}

	private void reload() {
		model.clear();
		if (project != null) project.getDataModel().getScenarios().forEach(model::addElement);
	}

	private void selectObjects(Scenario scenario) {
		List<IDataObject> all = project.getDataModel().getFinder().getAll();
		JList<IDataObject> choice = new JList<>(all.toArray(new IDataObject[0]));
		choice.setSelectedIndices(scenario.getObjects().stream().mapToInt(all::indexOf).filter(i -> i >= 0).toArray());
		if (JOptionPane.showConfirmDialog(Workbench.getFrame(), new JScrollPane(choice), scenario.getName(),
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
			scenario.setObjects(choice.getSelectedValuesList());
	}
}
