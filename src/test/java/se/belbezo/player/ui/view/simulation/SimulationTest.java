/*
 * Tests the simulation settings and runs of the player. field finds a text field in the workbench
 * frame by component name, run fires run-all and waits until the SimulationManager is idle, and
 * block looks a model block up by name. The tests cover how the settings fields bind to the
 * current project, when run-all is enabled and why, the numbers a run produces, stopping, the
 * settings editor and the unit converter.
 */
package se.belbezo.player.ui.view.simulation;

import static org.junit.jupiter.api.Assertions.*;
import static se.belbezo.player.PlayerTestSupport.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.ecolego.simulation.model.*;
import se.belbezo.ecolego.ui.workbench.EcolegoSelectionManager;
import se.belbezo.facilialib.domain.common.UnitFactory;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.player.ui.PlayerWorkbench;

class SimulationTest {

	/**
	 * Depth-first; returns the first JTextField the predicate accepts, or null.
	 */
	private static JTextField field(Container c, Predicate<JTextField> wanted) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField f && wanted.test(f)) return f;
			if (child instanceof Container inner && field(inner, wanted) != null) return field(inner, wanted);
		}
		return null;
	}

	/**
	 * Matches getName(), the Swing component name, not the label shown beside the field.
	 */
	private static JTextField field(String name) {
		return field(PlayerWorkbench.getFrame(), f -> name.equals(f.getName()));
	}

	private static ResultModel run(EcolegoProject p) throws Exception {
		onEdt(() -> ActionRepository.get("run-all").actionPerformed(null));
		while (!SimulationManager.getInstance().isIdle()) Thread.sleep(20);
		onEdt(() -> { });
		return p.getSimulationModel().getResultModel();
	}

	/**
	 * Casts whatever the finder returns, so a name of something other than an entry block throws
	 * ClassCastException.
	 */
	private static EntryDataObject<?> block(EcolegoProject p, String name) {
		return (EntryDataObject<?>) p.getDataModel().getFinder().getByName(name);
	}

	@Test
	void fieldsAreBoundToTheSettingsOfTheSelectedProject() throws Exception {
		start();
		EcolegoProject first = openExample();
		onEdt(() -> {
			JTextField end = field("endTime"), number = field("numberOfSimulations");
			assertEquals("100.0", end.getText());
			end.setText("80");
			// The invalid "8x" must not reach the model, which keeps the 80 set just before.
			end.setText("8x");
			assertEquals(80.0, first.getDataModel().getSimulationSettings().getEndTime());
			assertFalse(number.isEnabled());
			// Changing the model alone enables the field, so the panel follows the settings, not
			// just the user's typing.
			first.getDataModel().getSimulationSettings().setProbabilistic(true);
			assertTrue(number.isEnabled());
			number.setText("5");
			assertEquals(5, first.getDataModel().getProbabilisticSettings().getNumberOfSimulations());
		});
		// After a second project opens, the fields show its settings, and edits reach it alone
		// while the first keeps 80.
		EcolegoProject second = openExample();
		onEdt(() -> {
			assertEquals("100.0", field("endTime").getText());
			field("endTime").setText("60");
			assertEquals(60.0, second.getDataModel().getSimulationSettings().getEndTime());
			assertEquals(80.0, first.getDataModel().getSimulationSettings().getEndTime());
			second.setModified(false);
		});
	}

	@Test
	void runAllNeedsAValidProjectAndSaysWhy() throws Exception {
		start();
		EcolegoProject p = openExample();
		Action run = ActionRepository.get("run-all");
		onEdt(() -> {
			assertTrue(run.isEnabled());
			EntryDataObject<?> inventory = block(p, "Inventory");
			((SubSystem) inventory.getParent()).removeBlock(inventory);
			assertFalse(run.isEnabled());
			assertTrue(run.getValue(Action.SHORT_DESCRIPTION).toString().contains("Inventory is not in the model"));
			// Copied first because removeOutput changes the list being iterated.
			List.copyOf(p.getDataModel().getOutputs()).forEach(p.getDataModel()::removeOutput);
			assertTrue(run.getValue(Action.SHORT_DESCRIPTION).toString().contains("No output is ticked."));
			p.setModified(false);
		});
	}

	@Test
	void runsComputeTheOutputsPerRealisation() throws Exception {
		start();
		EcolegoProject p = openExample();
		DataModel m = p.getDataModel();
		ContextReference inv = new ContextReference("ctx-inv"), run = new ContextReference("ctx-run"), dep = new ContextReference("dep");
		onEdt(() -> {
			m.getSimulationSettings().setEndTime(50.0);
			m.addOutput(new OutputReference(block(p, "Deposition"), dep));
		});
		ResultModel results = run(p);
		// A deterministic run gives one run per output context, the added Deposition output
		// included.
		for (ContextReference c : List.of(inv, run, new ContextReference("ctx-rel"), dep)) assertEquals(1, results.getRuns(c).size());
		double[][] runoff = results.getRuns(run).get(0);
		assertEquals(101, runoff.length);
		// With end time 50 the run still has 101 rows, so rows are 0.5 apart: row 50 is time 25.0
		// and row 100 is time 50.0.
		assertArrayEquals(new double[] { 25.0, 6.25 }, runoff[50]);
		assertArrayEquals(new double[] { 50.0, 7.5 }, runoff[100]);
		assertEquals(0.0, results.getRuns(dep).get(0)[20][1]);
		assertEquals(1000.0, results.getRuns(new ContextReference("ctx-rel")).get(0)[0][1]);
		assertTrue(ActionRepository.get("create-time-chart").isEnabled());

		onEdt(() -> {
			m.getSimulationSettings().setProbabilistic(true);
			m.getProbabilisticSettings().setNumberOfSimulations(7);
			m.getSimulationSettings().setScenarios(true);
			((EcolegoSelectionManager) PlayerWorkbench.getSelectionManager()).setSelectedOutputReference(m.getOutputs());
		});
		run(p);
		// Seven simulations with scenarios on give 14 runs, twice the 7, and run 13, the last,
		// belongs to "Wet climate".
		assertEquals(14, results.getRuns(inv).size());
		assertEquals("Wet climate", results.getScenarios().get(13));
		for (int i = 0; i < 14; i++) {
			Map<EcolegoParameter, Double> drawn = results.getDraws().get(i);
			// Each run starts its inventory curve at the Inventory value drawn for that run.
			assertEquals(drawn.get(block(p, "Inventory")), results.getRuns(inv).get(i)[0][1]);
			double kd = drawn.get(block(p, "Kd"));
			assertTrue(kd >= 0.2 && kd <= 1.5);
		}
		assertTrue(ActionRepository.get("create-histogram").isEnabled());
		p.setModified(false);
	}

	@Test
	void stopEndsTheRunningTask() throws Exception {
		start();
		EcolegoProject p = openExample();
		// Fires stop at the first progress event, when a run of 50000 simulations is still far
		// from done.
		PropertyChangeListener stop = e -> {
			if ("progress".equals(e.getPropertyName())) ActionRepository.get("stop").actionPerformed(null);
		};
		onEdt(() -> {
			p.getDataModel().getSimulationSettings().setProbabilistic(true);
			p.getDataModel().getProbabilisticSettings().setNumberOfSimulations(50000);
			SimulationManager.getInstance().addPropertyChangeListener(stop);
		});
		try {
			assertFalse(run(p).hasResults());
			assertFalse(ActionRepository.get("stop").isEnabled());
		} finally {
			// The listener lives on the shared SimulationManager, so it is removed in finally;
			// otherwise it would stop runs in later tests.
			SimulationManager.getInstance().removePropertyChangeListener(stop);
			p.setModified(false);
		}
	}

	@Test
	void simulationSettingsEditorStoresOnOk() throws Exception {
		start();
		EcolegoProject p = openExample();
		SwingUtilities.invokeLater(() -> ActionRepository.get("show-simulation-settings").actionPerformed(null));
		JDialog[] editor = { null };
		while (editor[0] == null) {
			Thread.sleep(50);
			// Takes a showing JDialog, the last one found in the window list.
			onEdt(() -> { for (Window w : Window.getWindows()) if (w instanceof JDialog d && d.isShowing()) editor[0] = d; });
		}
		onEdt(() -> {
			// The end time field is the one showing 100.0; the default button then stores the 40.
			field(editor[0], f -> "100.0".equals(f.getText())).setText("40");
			editor[0].getRootPane().getDefaultButton().doClick();
			assertEquals(40.0, p.getDataModel().getSimulationSettings().getEndTime());
			p.setModified(false);
		});
	}

	@Test
	void converterGoesBothWays() {
		UnitToStringConverter converter = new UnitToStringConverter();
		assertEquals("year", converter.convertForward(UnitFactory.getUnit("y")));
		assertEquals(UnitFactory.getUnit("d"), converter.convertReverse("day"));
	}
}
