/* Stand-in for the host framework: replaces the selected project's results with those of an archive written by
   ExportArchiveAction. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.*;
import java.util.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.simulation.model.*;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class ImportArchiveAction extends ProjectAction {
	public ImportArchiveAction() { super("ImportArchiveAction"); }

	@SuppressWarnings("unchecked")
	protected void perform(EcolegoProject project) {
		File file = ExportArchiveAction.choose(false, new File(project.getName() + ".results"));
		if (file == null) return;
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			Map<String, List<double[][]>> runs = (Map<String, List<double[][]>>) in.readObject();
			ResultModel results = project.getSimulationModel().getResultModel();
			results.clear();
			runs.forEach((guid, list) -> list.forEach(run -> results.addRun(new ContextReference(guid), run)));
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}
}
