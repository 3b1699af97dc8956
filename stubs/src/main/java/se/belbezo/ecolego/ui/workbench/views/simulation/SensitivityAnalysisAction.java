/* Stand-in for the host framework: sensitivity analysis settings; this version's plain simulation engine does no
   sensitivity analysis, and the action says so. */
package se.belbezo.ecolego.ui.workbench.views.simulation;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;

public class SensitivityAnalysisAction extends ProjectAction {
	public SensitivityAnalysisAction() { super("SensitivityAnalysisAction"); }
	protected void perform(EcolegoProject p) { message("The simulation engine of this version does no sensitivity analysis."); }
}
