/*
 * Drives the player's report view through Swing. open starts the player, opens the example project
 * and keeps the report panel's action map and its JEditorPane; every test calls it first, because
 * both fields stay null until then. text reads the pane's HTML, run fires an action by its key,
 * and follow clicks the link of a top-level subsystem. Actions that show a dialog go through
 * dialog instead.
 */
package se.belbezo.player.ui.view.report;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.nio.file.*;
import java.util.function.Predicate;
import javax.swing.*;
import javax.swing.event.HyperlinkEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.belbezo.ecolego.domain.OutputReference;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.simulation.model.ResultModel;
import se.belbezo.ecolego.util.RendererUtil;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;

class ReportViewTest {
	private ActionMap actions;
	private JEditorPane browser;

	private void open() throws Exception {
		PlayerViewManager views = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		PlayerTestSupport.openExample();
		PlayerReportView view = (PlayerReportView) views.getViews().stream()
				.filter(v -> v instanceof PlayerReportView).findFirst().get();
		actions = view.reportP.getActionMap();
		browser = find(view.reportP, JEditorPane.class, b -> true);
	}

	private String text() throws Exception {
		String[] text = new String[1];
		// A lambda cannot assign a local, so the text comes back through a one-element array;
		// returning text[0] relies on onEdt having run the lambda by the time it returns.
		PlayerTestSupport.onEdt(() -> text[0] = browser.getText());
		return text[0];
	}

	private void run(String action) throws Exception {
		PlayerTestSupport.onEdt(() -> actions.get(action).actionPerformed(null));
	}

	private void follow(String name) throws Exception {
		// Only direct children of the root subsystem are searched, each cast to SubSystem; a name
		// not among them ends in NoSuchElementException.
		String guid = ((SubSystem) PlayerTestSupport.project().getDataModel().getRootSubSystem().getChildren().stream()
				.filter(s -> s.getName().equals(name)).findFirst().get()).getGUID();
		assertTrue(text().contains("href=\"" + guid + "\""));
		// Does what a click on the link does: an ACTIVATED event carrying the GUID as its
		// description and a null URL.
		PlayerTestSupport.onEdt(() -> browser.fireHyperlinkUpdate(new HyperlinkEvent(browser, HyperlinkEvent.EventType.ACTIVATED, null, guid)));
	}

	private static <T extends Component> T find(Component c, Class<T> type, Predicate<T> test) {
		// Pre-order and depth-first: the component itself is tested before its children, a
		// non-container has none, and null means nothing matched.
		if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
		for (Component child : c instanceof Container k ? k.getComponents() : new Component[0]) {
			T found = find(child, type, test);
			if (found != null) return found;
		}
		return null;
	}

	private <T extends Component> T dialog(String action, Class<T> type, Predicate<T> test) throws Exception {
		SwingUtilities.invokeLater(() -> actions.get(action).actionPerformed(null));
		// invokeLater leaves this thread free to poll while the action shows its dialog. Up to 100
		// polls 100 ms apart give about 10 seconds; the first match in any showing JDialog wins,
		// and a timeout fails with the action key as message.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				T found = w instanceof JDialog && w.isShowing() ? find(w, type, test) : null;
				if (found != null) return found;
			}
		}
		throw new AssertionError(action);
	}

	@Test
	void reportNamesSubsystemsAndParametersWithTheirValues() throws Exception {
		open();
		follow("Soil");
		assertTrue(text().contains("k_soil") && text().contains(RendererUtil.format(0.1)));
		// Back to the overview first, since follow asserts that the current page holds the Water
		// link.
		run("navigate-home");
		follow("Water");
		assertTrue(text().contains("Kd") && text().contains("[Near] " + RendererUtil.format(0.3)));
	}

	@Test
	void navigateBackReturnsToTheOverview() throws Exception {
		open();
		String overview = text();
		follow("Soil");
		run("navigate-back");
		assertEquals(overview, text());
	}

	@Test
	void sectionSwitchedOffInTheSettingsIsLeftOut() throws Exception {
		open();
		assertTrue(text().contains("Contaminants"));
		try {
			AbstractButton box = dialog("edit-report-settings", AbstractButton.class, b -> b.getText().equals("Contaminants"));
			PlayerTestSupport.onEdt(box::doClick);
			PlayerTestSupport.onEdt(find(box.getRootPane(), AbstractButton.class, b -> b.getText().equals("OK"))::doClick);
			assertFalse(text().contains("Contaminants"));
		} finally {
			// The finally puts report.hide-contaminants back to false, so later tests see the
			// section even when an assertion fails.
			Resources.putBooleanPreference("report.hide-contaminants", false);
		}
	}

	@Test
	void resultsSummaryShowsTheEndValueOfEachRun() throws Exception {
		open();
		var project = PlayerTestSupport.project();
		ResultModel results = project.getSimulationModel().getResultModel();
		OutputReference output = project.getDataModel().getOutputs().get(0);
		try {
			PlayerTestSupport.onEdt(() -> results.setResults(java.util.Map.of(output.getContext(),
					java.util.List.<double[][]>of(new double[][] { { 0, 1 }, { 100, 42.5 } })), java.util.List.of(), java.util.List.of()));
			PlayerTestSupport.onEdt(() -> { });
			// Whitespace is stripped from the page but not from the name, so the check needs an
			// output name without spaces. The row must read the name, 1 and the formatted 42.5,
			// the value at time 100.
			assertTrue(text().replaceAll("\\s", "").contains("<td>" + output.getName() + "</td><td>1</td><td>" + RendererUtil.format(42.5) + "</td>"));
		} finally {
			PlayerTestSupport.onEdt(results::clear);
		}
	}

	@Test
	void saveReportWritesTheHtmlThePaneShows(@TempDir Path dir) throws Exception {
		open();
		follow("Soil");
		Path file = dir.resolve("report.html");
		JFileChooser chooser = dialog("save-report", JFileChooser.class, c -> true);
		PlayerTestSupport.onEdt(() -> {
			chooser.setSelectedFile(file.toFile());
			chooser.approveSelection();
		});
		PlayerTestSupport.onEdt(() -> { });
		assertEquals(text(), Files.readString(file));
	}
}
