/* Stand-in for the host framework: the list of the shown project's scenarios with "create" and "delete". This
   version's data model holds no scenarios, so the names are kept here per project for the session only, and
   "select-objects" (a scenario's objects) stays disabled. */
package se.belbezo.ecolego.ui.workbench.views.scenario;

import java.awt.event.ActionEvent;
import java.util.*;
import javax.swing.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

public class ScenarioView {
	private static final Map<EcolegoProject, DefaultListModel<String>> scenarios = new WeakHashMap<>();
	private final JList<String> list = new JList<>();
	private final ActionMap actions = new ActionMap();

	public ScenarioView() {
		actions.put("create", ActionRepository.get("create-scenario"));
		actions.put("delete", new AbstractAction("Delete") {
			public void actionPerformed(ActionEvent e) { list.getSelectedValuesList().forEach(((DefaultListModel<String>) list.getModel())::removeElement); }
		});
		actions.put("select-objects", new AbstractAction("Select objects") {
			public void actionPerformed(ActionEvent e) { }
		});
		actions.get("select-objects").setEnabled(false);
	}

	public JComponent getViewComponent() { return list; }
	public ActionMap getActionMap() { return actions; }

	public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject) {
		list.setModel(newProject == null ? new DefaultListModel<>() : scenarios(newProject));
	}

	/** The project's scenario names. */
	public static DefaultListModel<String> scenarios(EcolegoProject project) {
		return scenarios.computeIfAbsent(project, p -> new DefaultListModel<>());
	}
}
