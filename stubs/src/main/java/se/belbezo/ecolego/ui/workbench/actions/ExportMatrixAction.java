/* Stand-in for the host framework: writes the interaction matrix of the selected sub-system (the root when none is
   selected) as CSV (a .csv file) or tab-separated text: its sub-systems and blocks on the diagonal, cell (i, j) the
   connectors from i to j. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.*;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class ExportMatrixAction extends ProjectAction {
	public ExportMatrixAction() { super("ExportMatrixAction"); }
	protected ExportMatrixAction(String key) { super(key); }

	protected void perform(EcolegoProject project) {
		SubSystem system = EcolegoWorkbench.getSelectionManager().getSubSystem() instanceof SubSystem s ? s : project.getDataModel().getRootSubSystem();
		File file = ExportArchiveAction.choose(true, new File(system.getName() + extension()));
		if (file == null) return;
		try {
			write(system, file);
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}

	protected String extension() { return ".csv"; }

	protected void write(SubSystem system, File file) throws IOException {
		boolean csv = file.getName().toLowerCase().endsWith(".csv");
		List<IDataObject> items = new ArrayList<>(system.getChildren());
		items.addAll(system.getBlocks());
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			for (IDataObject row : items) {
				out.println(items.stream().map(col -> col == row ? col.getName() : system.getConnectors().stream()
						.filter(c -> c.getSource() == row && c.getTarget() == col).map(c -> c.getName()).collect(Collectors.joining("; ")))
						.map(t -> csv ? quote(t) : t).collect(Collectors.joining(csv ? "," : "\t")));
			}
		}
	}

	static String quote(String s) { return '"' + s.replace("\"", "\"\"") + '"'; }
}
