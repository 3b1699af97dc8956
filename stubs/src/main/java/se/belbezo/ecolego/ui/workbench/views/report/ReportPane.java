/* Stand-in for the host framework: an HTML report of the selected project: an overview of the sections the settings
   ("report.hide-<section>") keep, linking to each sub-system's page; history, HTML, PDF (OpenPDF) and print. */
package se.belbezo.ecolego.ui.workbench.views.report;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.stream.Collectors;
import com.lowagie.text.html.simpleparser.*;
import javax.swing.*;
import javax.swing.event.HyperlinkEvent;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.simulation.model.ResultModel;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.util.RendererUtil;
import se.belbezo.facilialib.domain.common.*;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.*;
import se.belbezo.facilialib.resources.Resources;

public class ReportPane extends JPanel {
	private static final String[] SECTIONS = { "Properties", "Simulation", "Subsystems", "Contaminants", "Index lists", "Outputs", "Results" };
	private static final String HOME = "";
	private final JEditorPane browser = new JEditorPane("text/html", "");
	private final List<String> history = new ArrayList<>();
	private int at;
	private EcolegoProject project;
	private final PropertyChangeListener changes = e -> {
		if (List.of("data-changing", "results").contains(e.getPropertyName())) SwingUtilities.invokeLater(this::showPage);
	};
	private final Action back, forward;

	private interface Job { void run() throws Exception; }

	public ReportPane() {
		super(new BorderLayout());
		browser.setEditable(false);
		browser.addHyperlinkListener(e -> { if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) go(e.getDescription()); });
		add(new JScrollPane(browser));
		put("refresh-report", "Refresh", this::showPage);
		back = put("navigate-back", "Back", () -> { at--; showPage(); });
		forward = put("navigate-forward", "Forward", () -> { at++; showPage(); });
		put("navigate-home", "Home", () -> go(HOME));
		put("save-report", "Save...", () -> {
			File file = choose("report.html");
			if (file != null) Files.writeString(file.toPath(), browser.getText());
		});
		put("save-and-open-pdf-report", "Save as PDF...", () -> {
			File file = choose("report.pdf");
			if (file != null) {
				pdf(file);
				Desktop.getDesktop().open(file);
			}
		});
		put("print-browser", "Print...", browser::print);
		put("edit-report-settings", "Report settings...", this::settings);
		if (Workbench.getSelectionManager() != null) Workbench.getSelectionManager().addPropertyChangeListener("selected-project", e -> setProject());
		setProject();
	}

	private void setProject() {
		if (project != null) project.removePropertyChangeListener(changes);
		project = EcolegoWorkbench.getSelectionManager() == null ? null : EcolegoWorkbench.getSelectionManager().getSelectedProject();
		if (project != null) project.addPropertyChangeListener(changes);
		history.clear();
		at = -1;
		go(HOME);
	}

	private void go(String page) {
		history.subList(at + 1, history.size()).clear();
		history.add(page);
		at++;
		showPage();
	}

	private void showPage() {
		browser.setText(page(history.get(at)));
		browser.setCaretPosition(0);
		back.setEnabled(at > 0);
		forward.setEnabled(at < history.size() - 1);
	}

	private static File choose(String name) {
		JFileChooser chooser = new JFileChooser();
		chooser.setSelectedFile(new File(name));
		return chooser.showSaveDialog(Workbench.getFrame()) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	private void pdf(File file) throws Exception {
		List<String> pages = new ArrayList<>(List.of(HOME));
		if (project != null && on("Subsystems")) subSystems(project.getDataModel().getRootSubSystem()).forEach(s -> pages.add(s.getGUID()));
		try (com.lowagie.text.Document doc = new com.lowagie.text.Document()) {
			com.lowagie.text.pdf.PdfWriter.getInstance(doc, new FileOutputStream(file));
			doc.open();
			for (String page : pages) {
				for (var e : HTMLWorker.parseToList(new StringReader(page(page)), new StyleSheet())) doc.add(e);
				doc.newPage();
			}
		}
	}

	private void settings() {
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (String s : SECTIONS) panel.add(new JCheckBox(s, on(s)));
		if (JOptionPane.showConfirmDialog(Workbench.getFrame(), panel, "Report settings", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
		for (int i = 0; i < SECTIONS.length; i++) Resources.putBooleanPreference(key(SECTIONS[i]), !((JCheckBox) panel.getComponent(i)).isSelected());
		showPage();
	}

	private static String key(String section) { return "report.hide-" + section.toLowerCase().replace(' ', '-'); }

	private static boolean on(String section, StringBuilder html) { return on(section) && html.append("<h2>" + section + "</h2>") != null; }

	private static boolean on(String section) { return !Resources.getBooleanPreference(key(section)); }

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

	/** The overview (HOME) or the page of the sub-system with that GUID. */
	private String page(String page) {
		if (project == null) return "<html><body>No project is selected.</body></html>";
		DataModel dm = project.getDataModel();
		StringBuilder html = new StringBuilder("<html><body>");
		for (SubSystem system : subSystems(dm.getRootSubSystem())) {
			if (!system.getGUID().equals(page)) continue;
			html.append("<h1>" + esc(RendererUtil.getDisplayName(system, true)) + "</h1><p>" + esc(system.getDescription()) + "</p>");
			table(system.getBlocks(), html);
			system.getConnectors().forEach(c -> html.append("<p>").append(esc(c.getName() + ": " + c.getSource().getName() + " -> " + c.getTarget().getName())).append("</p>"));
			return html.append("</body></html>").toString();
		}
		var s = dm.getSimulationSettings();
		html.append("<h1>" + esc(project.getName()) + "</h1>");
		if (on("Properties", html)) html.append("<p>Author: " + esc(dm.getProjectProperties().getAuthor()) + "</p><p>" + esc(dm.getProjectProperties().getComment()) + "</p>");
		if (on("Simulation", html)) html.append("<p>" + s.getSimulationType() + ", from " + RendererUtil.format(s.getStartTime()) + " to "
				+ RendererUtil.format(s.getEndTime()) + " " + (s.getTimeUnit() == null ? "" : esc(s.getTimeUnit().getFullName())) + "</p>");
		if (on("Subsystems", html))
			subSystems(dm.getRootSubSystem()).forEach(sub -> html.append("<p><a href=\"" + esc(sub.getGUID()) + "\">" + esc(RendererUtil.getDisplayName(sub, true)) + "</a></p>"));
		if (on("Contaminants", html)) table(dm.getMaterialModel(), html);
		if (on("Index lists", html)) for (EcolegoIndexList list : dm.getIndexListModel())
			html.append("<p>" + esc(list.getName() + ": " + list.stream().map(IIndex::getName).collect(Collectors.joining(", "))) + "</p>");
		if (on("Outputs", html)) table(dm.getOutputs().stream().map(OutputReference::getDataObject).toList(), html);
		ResultModel results = project.getSimulationModel().getResultModel();
		if (results.hasResults() && on("Results", html)) {
			html.append("<table border=1><tr><th>Output</th><th>Run</th><th>End value</th></tr>");
			for (OutputReference ref : dm.getOutputs()) {
				List<double[][]> runs = results.getRuns(ref.getContext());
				for (int r = 0; r < runs.size(); r++) {
					double[] end = runs.get(r)[runs.get(r).length - 1];
					html.append("<tr><td>" + esc(ref.getName()) + "</td><td>" + (r + 1) + "</td><td>"
							+ Arrays.stream(end, 1, end.length).mapToObj(RendererUtil::format).collect(Collectors.joining(", ")) + "</td></tr>");
				}
			}
			html.append("</table>");
		}
		return html.append("</body></html>").toString();
	}

	private static List<SubSystem> subSystems(SubSystem system) {
		List<SubSystem> all = new ArrayList<>(List.of(system));
		for (ISubSystem child : system.getChildren()) if (child instanceof SubSystem sub) all.addAll(subSystems(sub));
		return all;
	}

	/** A table of the objects' names, types, sub-systems, values or contents, units and descriptions. */
	public static void table(Collection<? extends IDataObject> objects, StringBuilder html) {
		html.append("<table border=1><tr><th>Name</th><th>Type</th><th>Subsystem</th><th>Value</th><th>Unit</th><th>Description</th></tr>");
		for (IDataObject o : objects) {
			EntryDataObject<?> e = o instanceof EntryDataObject<?> x ? x : null;
			Object v = e == null ? "" : !e.getIndexLists().isEmpty() ? DomainUtil.getIndexCombinations(e).stream()
					.map(c -> Arrays.toString(c) + " " + text(e.getValue(c))).collect(Collectors.joining(", ")) : e.getValue();
			html.append("<tr><td>" + esc(o.getName()) + "</td><td>" + esc(e == null ? DataObjectFactory.getTypeName(o.getClass()) : e.getTypeName()) + "</td><td>"
					+ (o.getSubSystem() == null ? "" : esc(o.getSubSystem().getName())) + "</td><td>"
					+ esc(text(v)) + "</td><td>"
					+ (e == null || e.getUnit() == null ? "" : esc(e.getUnit().getName())) + "</td><td>" + esc(o.getDescription()) + "</td></tr>");
		}
		html.append("</table>");
	}

	/** A value as text, numbers (also in table rows) by RendererUtil.format. */
	private static String text(Object v) {
		return v instanceof double[][] rows ? Arrays.stream(rows).map(r -> Arrays.stream(r).mapToObj(RendererUtil::format).collect(Collectors.joining(", ", "[", "]")))
				.collect(Collectors.joining(" ")) : v == null ? "" : RendererUtil.format(v);
	}

	private static String esc(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"); }
}
