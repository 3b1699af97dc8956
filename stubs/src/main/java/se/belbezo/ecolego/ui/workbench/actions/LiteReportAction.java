/* Stand-in for the host framework: a short HTML report (name, type, sub-system, value or content, unit, description) of
   the selected data objects, shown in a window that can save it. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import javax.swing.*;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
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
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(pane);
		panel.add(new JButton(new AbstractAction("Save...") {
			public void actionPerformed(ActionEvent e) {
				File file = ExportArchiveAction.choose(true, new File("lite-report.html"));
				try {
					if (file != null) Files.writeString(file.toPath(), pane.getText());
				} catch (IOException ex) {
					Dialogs.exception(ex);
				}
			}
		}), BorderLayout.SOUTH);
		window((String) getValue(NAME), panel);
	}
}
