/* Stand-in for the host framework: asks for a name and adds a scenario of that name to the selected project's list. */
package se.belbezo.ecolego.ui.workbench.actions;

import javax.swing.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.views.scenario.ScenarioView;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class CreateScenarioAction extends ProjectAction {
	public CreateScenarioAction() { super("CreateScenarioAction"); }

	protected void perform(EcolegoProject project) {
		DefaultListModel<String> scenarios = ScenarioView.scenarios(project);
		String name = JOptionPane.showInputDialog(Workbench.getFrame(), "Scenario name:", "Scenario " + (scenarios.size() + 1));
		if (name != null && !name.isBlank() && !scenarios.contains(name.trim())) scenarios.addElement(name.trim());
	}
}
