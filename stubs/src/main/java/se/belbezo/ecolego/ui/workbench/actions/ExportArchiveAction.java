/* Stand-in for the host framework: writes the selected project's results to an archive file: the runs of each
   output context (a serialized map of context GUID to runs). */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.*;
import java.util.LinkedHashMap;
import javax.swing.JFileChooser;
import se.belbezo.ecolego.domain.OutputReference;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ExportArchiveAction extends ProjectAction {
	public ExportArchiveAction() { super("ExportArchiveAction"); }

	protected void perform(EcolegoProject project) {
		File file = choose(true, new File(project.getName() + ".results"));
		if (file != null) write(project, file);
	}

	static File choose(boolean save, File suggested) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(suggested);
		int answer = save ? chooser.showSaveDialog(Workbench.getFrame()) : chooser.showOpenDialog(Workbench.getFrame());
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	static void write(EcolegoProject project, File file) {
		LinkedHashMap<String, Object> runs = new LinkedHashMap<>();
		for (OutputReference ref : project.getDataModel().getOutputs()) {
			runs.put(ref.getContext().getGUID(), new java.util.ArrayList<>(project.getSimulationModel().getResultModel().getRuns(ref.getContext())));
		}
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(runs);
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}
}
