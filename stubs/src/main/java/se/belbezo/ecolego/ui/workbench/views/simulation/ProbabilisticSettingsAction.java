/* Stand-in for the host framework: asks for the number of simulations and the random seed of the selected project's
   probabilistic settings. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import javax.swing.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ProbabilisticSettingsAction extends ProjectAction {
	public ProbabilisticSettingsAction() { super("ProbabilisticSettingsAction"); }

	protected void perform(EcolegoProject project) {
		ProbabilisticSettings s = project.getDataModel().getProbabilisticSettings();
		JTextField number = new JTextField(String.valueOf(s.getNumberOfSimulations()), 8);
		JTextField seed = new JTextField(s.getRandomSeed() == null ? "" : s.getRandomSeed().toString(), 8);
		Object[] form = { ProbabilisticSettings.SETTING_NUMBER_OF_SIMULATIONS.getName(), number,
				ProbabilisticSettings.SETTING_RANDOM_SEED.getName() + " (empty for none)", seed };
		if (JOptionPane.showConfirmDialog(Workbench.getFrame(), form, (String) getValue(NAME), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
		try {
			Integer n = Integer.valueOf(number.getText().trim());
			s.setRandomSeed(seed.getText().isBlank() ? null : Long.valueOf(seed.getText().trim()));
			s.setNumberOfSimulations(n);
		} catch (NumberFormatException e) {
			message("Not a whole number: " + e.getMessage());
		}
	}
}
