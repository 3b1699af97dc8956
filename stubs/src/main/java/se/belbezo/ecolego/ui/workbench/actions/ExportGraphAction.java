/* Stand-in for the host framework: writes the graph of the selected sub-system (the root when none is selected) as a
   Graphviz DOT file: its sub-systems as nodes, its connectors as labelled edges. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.PrintWriter;
import se.belbezo.ecolego.domain.SubSystem;

public class ExportGraphAction extends ExportMatrixAction {
	public ExportGraphAction() { super("ExportGraphAction"); }

	protected void write(SubSystem system, PrintWriter out) {
		out.println("digraph " + quote(system.getName()) + " {");
		system.getChildren().forEach(s -> out.println(quote(s.getName()) + ";"));
		system.getConnectors().forEach(c -> out.println(quote(c.getSource().getName()) + " -> " + quote(c.getTarget().getName()) + " [label=" + quote(c.getName()) + "];"));
		out.println("}");
	}
}
