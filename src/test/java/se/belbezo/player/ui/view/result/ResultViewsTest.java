/*
 * Tests the player's chart and table views against real runs. run fires run-all and waits for the
 * SimulationManager, and the test then reads the project's ResultModel. select picks an output in
 * a view's JList, after which the create-* actions build a chart or table in that view's main
 * view. choose answers the file chooser of save, export and import actions, which lets archives
 * and assessments be written and read back.
 */
package se.belbezo.player.ui.view.result;

import static org.junit.jupiter.api.Assertions.*;
import static se.belbezo.player.PlayerTestSupport.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.belbezo.ecolego.domain.OutputReference;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.ecolego.simulation.model.ContextReference;
import se.belbezo.ecolego.simulation.model.ResultModel;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.player.ui.PlayerViewManager;

class ResultViewsTest {
	/**
	 * PLAIN holds the actions that need any result and PROBABILISTIC those that need a
	 * probabilistic run; assertEnabled checks a whole list, with each key as the failure message.
	 */
	private static final List<String> PLAIN = List.of("create-time-chart", "create-time-table", "save-assessment", "export-archive"),
			PROBABILISTIC = List.of("create-histogram", "create-tornado-chart", "create-statistics-table", "create-correlation-table", "create-raw-data-table");

	@TempDir
	File dir;

	/**
	 * Depth-first over descendants only: c itself is never tested, and a child's subtree is
	 * searched before its next sibling. Returns null if nothing matches.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) return type.cast(child);
			T inner = child instanceof Container k ? find(k, type) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	private static AbstractPlayerResultView view(Class<?> type) {
		return ((PlayerViewManager) start().getViewManager()).getViews().stream().filter(type::isInstance).map(AbstractPlayerResultView.class::cast).findFirst().get();
	}

	/**
	 * Busy-waits in 20 ms steps, with no limit, until the SimulationManager is idle, then runs an
	 * empty event-thread task before the result model is read.
	 */
	private static ResultModel run(EcolegoProject p, boolean probabilistic) throws Exception {
		onEdt(() -> p.getDataModel().getSimulationSettings().setProbabilistic(probabilistic));
		onEdt(() -> ActionRepository.get("run-all").actionPerformed(null));
		while (!SimulationManager.getInstance().isIdle()) Thread.sleep(20);
		onEdt(() -> { });
		return p.getSimulationModel().getResultModel();
	}

	/** Selects the named output's row in the view's result list, as a user's click does. */
	private static void select(AbstractPlayerResultView view, String name) {
		JList<?> list = find(view.getResultView(), JList.class);
		// Every element is cast to OutputReference; with several matches the last is selected, and
		// with none the selection stays as it was.
		for (int i = 0; i < list.getModel().getSize(); i++) if (((OutputReference) list.getModel().getElementAt(i)).getName().equals(name)) list.setSelectedIndex(i);
	}

	private static void assertEnabled(boolean enabled, List<String> ids) {
		for (String id : ids) assertEquals(enabled, ActionRepository.get(id).isEnabled(), id);
	}

	/** Runs the action and answers its file chooser with the file. */
	private static void choose(String id, File file) throws Exception {
		SwingUtilities.invokeLater(() -> ActionRepository.get(id).actionPerformed(null));
		JFileChooser chooser = null;
		while (chooser == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) if (w.isShowing() && w instanceof JDialog d && find(d, JFileChooser.class) != null) chooser = find(d, JFileChooser.class);
		}
		// chooser is reassigned in the loop, so it is not effectively final, and the lambda needs
		// this copy.
		JFileChooser found = chooser;
		onEdt(() -> {
			found.setSelectedFile(file);
			found.approveSelection();
		});
		onEdt(() -> { });
	}

	@Test
	void timeChartAndTimeTableOfASelectedDeterministicResult() throws Exception {
		start();
		EcolegoProject p = openExample();
		assertEnabled(false, PLAIN);
		double[][] runoff = run(p, false).getRuns(new ContextReference("ctx-run")).get(0);
		AbstractPlayerResultView charts = view(PlayerChartView.class), tables = view(PlayerTableView.class);
		onEdt(() -> {
			select(charts, "Runoff");
			assertEnabled(true, PLAIN);
			assertEnabled(false, PROBABILISTIC);
			ActionRepository.get("create-time-chart").actionPerformed(null);
			XYDataset chart = find(charts.getMainView(), ChartPanel.class).getChart().getXYPlot().getDataset();
			assertEquals("Runoff", chart.getSeriesKey(0));
			// Point 100 of the chart series must equal the value column of row 100 of the first
			// run; the table likewise has 101 rows, and its row 40 holds runoff[40][1].
			assertEquals(runoff[100][1], chart.getYValue(0, 100));
			select(tables, "Runoff");
			ActionRepository.get("create-time-table").actionPerformed(null);
			JTable table = find(tables.getMainView(), JTable.class);
			assertEquals(101, table.getRowCount());
			assertEquals(runoff[40][1], table.getModel().getValueAt(40, 1));
			p.setModified(false);
		});
	}

	@Test
	void probabilisticResultsCorrelateAndGoThroughAnArchive() throws Exception {
		start();
		EcolegoProject p = openExample();
		ResultModel results = run(p, true);
		AbstractPlayerResultView tables = view(PlayerTableView.class);
		onEdt(() -> {
			select(tables, "Inventory");
			assertEnabled(true, PROBABILISTIC);
			ActionRepository.get("create-correlation-table").actionPerformed(null);
			JTable table = find(tables.getMainView(), JTable.class);
			// A variable correlates perfectly with itself, so the Inventory / Inventory row must
			// read 1.0 within 1e-9.
			for (int r = 0; r < table.getRowCount(); r++)
				if (table.getValueAt(r, 0).equals("Inventory / Inventory")) assertEquals(1.0, (double) table.getValueAt(r, 1), 1e-9);
		});
		ContextReference inventory = new ContextReference("ctx-inv");
		// Copied before clear, so the expected runs do not depend on whether getRuns returns a
		// list that clear empties.
		List<double[][]> runs = List.copyOf(results.getRuns(inventory));
		File archive = new File(dir, "example.results");
		choose("export-archive", archive);
		onEdt(results::clear);
		choose("import-archive", archive);
		assertEquals(20, results.getRuns(inventory).size());
		for (int i = 0; i < 20; i++) assertArrayEquals(runs.get(i), results.getRuns(inventory).get(i));
		// After the import, the drawn Inventory value of run 7 must equal the first value of that
		// run's inventory curve.
		assertEquals(runs.get(7)[0][1], results.getDraws().get(7).get(p.getDataModel().getFinder().getByName("Inventory")));
		onEdt(() -> p.setModified(false));
	}

	@Test
	void anAssessmentReopensWithItsResults() throws Exception {
		start();
		EcolegoProject p = openExample();
		List<double[][]> runs = run(p, true).getRuns(new ContextReference("ctx-run"));
		File assessment = new File(dir, "assessment.eas");
		choose("save-assessment", assessment);
		// Opening the saved file makes it the current project, so project() returns the reopened
		// one; its runs and the enabled PLAIN actions show that the results came back without a
		// new run.
		onEdt(() -> start().open(assessment));
		EcolegoProject reopened = project();
		assertEquals(assessment, reopened.getProjectFile());
		List<double[][]> again = reopened.getSimulationModel().getResultModel().getRuns(new ContextReference("ctx-run"));
		assertEquals(runs.size(), again.size());
		assertArrayEquals(runs.get(3), again.get(3));
		onEdt(() -> {
			select(view(PlayerChartView.class), "Runoff");
			assertEnabled(true, PLAIN);
		});
	}
}
