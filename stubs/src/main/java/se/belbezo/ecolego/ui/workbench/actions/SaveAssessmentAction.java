/* Stand-in for the host framework: saves the selected project with its results to a chosen assessment (.eas) file. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.File;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class SaveAssessmentAction extends ProjectAction {
	public SaveAssessmentAction() { super("SaveAssessmentAction"); }

	protected void perform(EcolegoProject project) {
		File file = ExportArchiveAction.choose(true, new File(project.getName() + ".eas"));
		if (file == null) return;
		try {
			Workspace.getWorkspace().saveProject(project, file.getName().endsWith(".eas") ? file : new File(file.getPath() + ".eas"));
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}
}
