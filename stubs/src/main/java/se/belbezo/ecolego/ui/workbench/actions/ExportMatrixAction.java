/* Stand-in for the host framework: writes the interaction matrix of the selected sub-system (the root when none is
   selected) as CSV: the sub-systems on the diagonal, cell (i, j) the connectors from i to j. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.*;
import java.util.stream.Collectors;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class ExportMatrixAction extends ProjectAction {
	public ExportMatrixAction() { super("ExportMatrixAction"); }
	protected ExportMatrixAction(String key) { super(key); }

	protected void perform(EcolegoProject project) {
		SubSystem system = EcolegoWorkbench.getSelectionManager().getSubSystem() instanceof SubSystem s ? s : project.getDataModel().getRootSubSystem();
		File file = ExportArchiveAction.choose(true, new File(system.getName() + (this instanceof ExportGraphAction ? ".dot" : ".csv")));
		if (file == null) return;
		try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
			write(system, out);
		} catch (Exception e) {
			Dialogs.exception(e);
		}
	}

	protected void write(SubSystem system, PrintWriter out) {
		for (ISubSystem row : system.getChildren()) {
			out.println(system.getChildren().stream().map(col -> quote(col == row ? col.getName() : system.getConnectors().stream()
					.filter(c -> c.getSource() == row && c.getTarget() == col).map(c -> c.getName()).collect(Collectors.joining("; "))))
					.collect(Collectors.joining(",")));
		}
	}

	static String quote(String s) { return '"' + s.replace("\"", "\"\"") + '"'; }
}
