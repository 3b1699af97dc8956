/* Stand-in for the host framework: saves the selected project to a chosen file and its results next to it
   ("<file>.results", the archive of ExportArchiveAction). */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.File;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class SaveAssessmentAction extends ProjectAction {
	public SaveAssessmentAction() { super("SaveAssessmentAction"); }

	protected void perform(EcolegoProject project) {
		File file = ExportArchiveAction.choose(true, project.getProjectFile() != null ? project.getProjectFile() : new File(project.getName()));
		if (file == null) return;
		try {
			Workspace.getWorkspace().saveProject(project, file);
			ExportArchiveAction.write(project, new File(file.getPath() + ".results"));
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}
}
