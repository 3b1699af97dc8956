/* Stand-in for the host framework: a short HTML report (name, type, value, unit, description) of the selected data
   objects, shown in a window. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.util.*;
import javax.swing.JEditorPane;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.views.report.ReportPane;

public class LiteReportAction extends ProjectAction {
	public LiteReportAction() { super("LiteReportAction"); }

	protected void perform(EcolegoProject project) {
		StringBuilder html = new StringBuilder("<html><body><h2>" + project.getName() + "</h2>");
		ReportPane.table(Objects.requireNonNullElse(EcolegoWorkbench.getSelectionManager().getSelectedDataObjects(), List.of()), html);
		JEditorPane pane = new JEditorPane("text/html", html + "</body></html>");
		pane.setEditable(false);
		window((String) getValue(NAME), pane);
	}
}
