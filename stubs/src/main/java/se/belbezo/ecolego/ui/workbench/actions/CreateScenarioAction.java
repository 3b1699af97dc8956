/* Stand-in for the host framework: adds a scenario with a name of its own to the selected project's data model. */
package se.belbezo.ecolego.ui.workbench.actions;

import se.belbezo.ecolego.domain.Scenario;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.model.DataObjectFactory;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;

public class CreateScenarioAction extends ProjectAction {
	public CreateScenarioAction() { super("CreateScenarioAction"); }

	protected void perform(EcolegoProject project) {
		DataModel model = project.getDataModel();
		model.addScenario(new Scenario(DataObjectFactory.createName(EcolegoLabels.SCENARIO, model.getScenarios())));
	}
}
