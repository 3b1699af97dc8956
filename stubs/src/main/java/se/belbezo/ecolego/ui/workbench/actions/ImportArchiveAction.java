/* Stand-in for the host framework: replaces the selected project's results with those of an archive written by
   ExportArchiveAction. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.File;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.io.ProjectFile;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class ImportArchiveAction extends ProjectAction {
	public ImportArchiveAction() { super("ImportArchiveAction"); }

	protected void perform(EcolegoProject project) {
		File file = ExportArchiveAction.choose(false, new File(project.getName() + ".results"));
		try {
			if (file != null) ProjectFile.readResults(project, file);
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}
}
