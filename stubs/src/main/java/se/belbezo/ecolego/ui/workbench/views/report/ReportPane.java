/* Stand-in for the host framework: an HTML report of the selected project (properties, simulation settings, each
   sub-system's blocks and connectors) in a JEditorPane, with saving and printing; its settings are the project
   properties. The report has no links, so back and forward stay disabled; PDF output needs a PDF library this
   version lacks, so that action stays disabled too. */
package se.belbezo.ecolego.ui.workbench.views.report;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;
import javax.swing.*;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.domain.common.*;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.*;

public class ReportPane extends JPanel {
	private final JEditorPane browser = new JEditorPane("text/html", "");

	private interface Job { void run() throws Exception; }

	public ReportPane() {
		super(new BorderLayout());
		browser.setEditable(false);
		add(new JScrollPane(browser));
		put("refresh-report", "Refresh", () -> browser.setText(report()));
		put("navigate-back", "Back", null).setEnabled(false);
		put("navigate-forward", "Forward", null).setEnabled(false);
		put("navigate-home", "Home", () -> browser.setText(report()));
		put("save-report", "Save...", () -> {
			JFileChooser chooser = new JFileChooser();
			chooser.setSelectedFile(new File("report.html"));
			if (chooser.showSaveDialog(Workbench.getFrame()) == JFileChooser.APPROVE_OPTION) Files.writeString(chooser.getSelectedFile().toPath(), browser.getText());
		});
		put("save-and-open-pdf-report", "Save as PDF...", null).setEnabled(false);
		put("print-browser", "Print...", browser::print);
		getActionMap().put("edit-report-settings", ActionRepository.get("show-project-properties"));
		if (Workbench.getSelectionManager() != null) Workbench.getSelectionManager().addPropertyChangeListener("selected-project", e -> browser.setText(report()));
		browser.setText(report());
	}

	public JComponent getView() { return this; }

	private Action put(String key, String name, Job job) {
		Action action = new AbstractAction(name) {
			public void actionPerformed(ActionEvent e) {
				try {
					job.run();
				} catch (Exception ex) {
					Dialogs.exception(ex);
				}
			}
		};
		getActionMap().put(key, action);
		return action;
	}

	private String report() {
		EcolegoProject p = EcolegoWorkbench.getSelectionManager() == null ? null : EcolegoWorkbench.getSelectionManager().getSelectedProject();
		if (p == null) return "<html><body>No project is selected.</body></html>";
		DataModel dm = p.getDataModel();
		var s = dm.getSimulationSettings();
		StringBuilder html = new StringBuilder("<html><body><h1>" + esc(p.getName()) + "</h1><p>Author: " + esc(dm.getProjectProperties().getAuthor())
				+ "</p><p>" + esc(dm.getProjectProperties().getComment()) + "</p><h2>Simulation</h2><p>" + s.getSimulationType() + ", from "
				+ s.getStartTime() + " to " + s.getEndTime() + " " + (s.getTimeUnit() == null ? "" : esc(s.getTimeUnit().getFullName())) + "</p>");
		subSystem(dm.getRootSubSystem(), html);
		return html.append("</body></html>").toString();
	}

	private void subSystem(SubSystem system, StringBuilder html) {
		html.append("<h2>").append(esc(system.getName())).append("</h2>");
		table(system.getBlocks(), html);
		system.getConnectors().forEach(c -> html.append("<p>").append(esc(c.getName() + ": " + c.getSource().getName() + " -> " + c.getTarget().getName())).append("</p>"));
		for (ISubSystem child : system.getChildren()) if (child instanceof SubSystem sub) subSystem(sub, html);
	}

	/** A table of the objects' names, types, sub-systems, values or contents, units and descriptions. */
	public static void table(Collection<? extends IDataObject> objects, StringBuilder html) {
		html.append("<table border=1><tr><th>Name</th><th>Type</th><th>Subsystem</th><th>Value</th><th>Unit</th><th>Description</th></tr>");
		for (IDataObject o : objects) {
			EntryDataObject<?> e = o instanceof EntryDataObject<?> x ? x : null;
			Object v = e == null ? "" : !e.getIndexLists().isEmpty() ? "indexed by " + e.getIndexLists() : e.getValue();
			html.append("<tr><td>" + esc(o.getName()) + "</td><td>" + esc(e == null ? DataObjectFactory.getTypeName(o.getClass()) : e.getTypeName()) + "</td><td>"
					+ (o.getSubSystem() == null ? "" : esc(o.getSubSystem().getName())) + "</td><td>"
					+ esc(v instanceof double[][] rows ? Arrays.stream(rows).map(Arrays::toString).collect(Collectors.joining(" ")) : v == null ? "" : v.toString()) + "</td><td>"
					+ (e == null || e.getUnit() == null ? "" : esc(e.getUnit().getName())) + "</td><td>" + esc(o.getDescription()) + "</td></tr>");
		}
		html.append("</table>");
	}

	private static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;"); }
}
