/* Stand-in for the host framework: writes the selected project's results to an archive file: the results records of
   an assessment file (ProjectFile). */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.File;
import javax.swing.JFileChooser;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.io.ProjectFile;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ExportArchiveAction extends ProjectAction {
	public ExportArchiveAction() { super("ExportArchiveAction"); }

	protected void perform(EcolegoProject project) {
		File file = choose(true, new File(project.getName() + ".results"));
		try {
			if (file != null) ProjectFile.writeResults(project, file);
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}

	static File choose(boolean save, File suggested) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(suggested);
		int answer = save ? chooser.showSaveDialog(Workbench.getFrame()) : chooser.showOpenDialog(Workbench.getFrame());
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
