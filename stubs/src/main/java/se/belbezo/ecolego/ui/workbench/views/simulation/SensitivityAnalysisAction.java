/* Stand-in for the host framework: the sensitivity analysis setting of the selected project's simulation settings
   (a sensitivity analysis run draws its realisations as a probabilistic one does). */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import javax.swing.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class SensitivityAnalysisAction extends ProjectAction {
	public SensitivityAnalysisAction() { super("SensitivityAnalysisAction"); }

	protected void perform(EcolegoProject p) {
		SimulationSettings s = p.getDataModel().getSimulationSettings();
		JCheckBox on = new JCheckBox("Sensitivity analysis", s.isSensitivityAnalysis());
		if (JOptionPane.showConfirmDialog(Workbench.getFrame(), on, (String) getValue(NAME), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
		if (on.isSelected()) s.setSensitivityAnalysis(true);
		else if (s.isSensitivityAnalysis()) s.setDeterministic(true);
	}
}
