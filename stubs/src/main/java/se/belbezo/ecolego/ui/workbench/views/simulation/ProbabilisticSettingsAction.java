/* Stand-in for the host framework: asks for the number of simulations of the selected project's probabilistic settings. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import javax.swing.JOptionPane;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ProbabilisticSettingsAction extends ProjectAction {
	public ProbabilisticSettingsAction() { super("ProbabilisticSettingsAction"); }

	protected void perform(EcolegoProject project) {
		ProbabilisticSettings s = project.getDataModel().getProbabilisticSettings();
		String answer = JOptionPane.showInputDialog(Workbench.getFrame(), ProbabilisticSettings.SETTING_NUMBER_OF_SIMULATIONS.getName(), s.getNumberOfSimulations());
		try {
			if (answer != null) s.setNumberOfSimulations(Integer.valueOf(answer.trim()));
		} catch (NumberFormatException e) {
			message("Not a whole number: " + answer);
		}
	}
}
