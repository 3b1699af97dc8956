/*
 * Opens each data view through the view manager, edits its Swing controls as a user would, and
 * checks what reaches the model. The tests write edits back by moving the list selection or hiding
 * the view, and assert only afterwards. Helpers find controls by type in depth-first component
 * order, so get(0) is the first such control in the value panel.
 */
package se.belbezo.player.ui.view;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.GeneralVariable;
import se.belbezo.ecolego.domain.LookupTable;
import se.belbezo.ecolego.domain.TimeSeries;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;
import se.belbezo.player.ui.view.context.PlayerContextView;
import se.belbezo.player.ui.view.option.PlayerOptionView;
import se.belbezo.player.ui.view.output.PlayerOutputView;
import se.belbezo.player.ui.view.parameter.AbstractPlayerDataView;
import se.belbezo.player.ui.view.timeseries.PlayerTimeSeriesView;

/** The time series, options and outputs views, driven as a user does, on the example project. */
class DataViewsTest {

	@BeforeAll
	static void start() {
		PlayerTestSupport.start();
	}

	/**
	 * Takes the first view of the type and opens it by id, which runs the hide and show
	 * notifications.
	 */
	private static <T extends AbstractPlayerView> T open(Class<T> type) {
		PlayerViewManager manager = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		T view = type.cast(manager.getViews().stream().filter(type::isInstance).findFirst().get());
		manager.openView(view.getId());
		return view;
	}

	private static <T extends Component> List<T> find(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) found.add(type.cast(c));
		if (c instanceof Container p) for (Component child : p.getComponents()) find(child, type, found);
		return found;
	}

	private static <T extends Component> List<T> find(AbstractPlayerDataView view, Class<T> type) {
		return find(view.getValuePanel().getView(), type, new ArrayList<>());
	}

	/**
	 * Unchecked cast: the type comes from the assignment target, and a mismatch fails at that
	 * assignment with ClassCastException.
	 */
	private static <T> T block(EcolegoProject project, String name) {
		return (T) project.getDataModel().getFinder().getByName(name);
	}

	@Test
	void lookupTableEditsAreStoredWhenTheSelectionMoves() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		LookupTable dose = block(project, "Dose_factor"), seasonal = block(project, "Seasonal");
		PlayerTestSupport.onEdt(() -> {
			PlayerTimeSeriesView view = open(PlayerTimeSeriesView.class);
			// Seasonal is shown first to check that its stored Step interpolation appears in the
			// combo.
			view.getList().setSelectedValue(seasonal, true);
			assertEquals("Step", find(view, JComboBox.class).get(0).getSelectedItem());
			view.getList().setSelectedValue(dose, true);
			JTable table = find(view, JTable.class).get(0);
			// Row 1, column 1 is the second point's value, so the points become (0,1), (10,0.25),
			// (50,0.1).
			table.setValueAt(0.25, 1, 1);
			find(view, JComboBox.class).get(0).setSelectedItem("Step");
			// Moving the selection to Seasonal is what stores the edited table and interpolation
			// into Dose_factor.
			view.getList().setSelectedValue(seasonal, true);
		});
		assertArrayEquals(new double[][] { { 0, 1 }, { 10, 0.25 }, { 50, 0.1 } }, dose.getValue());
		assertEquals(LookupTable.STEP, dose.getInterpolation());
		assertFalse(dose.isCyclic());
		assertTrue(seasonal.isCyclic());
		assertTrue(project.isModified());
	}

	@Test
	void timeSeriesModeIsStoredWhenTheViewHides() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		GeneralVariable release = block(project, "Release_option");
		TimeSeries deposition = block(project, "Deposition");
		PlayerTestSupport.onEdt(() -> {
			release.setSelectedObject(deposition, new Object[0]);
			PlayerTimeSeriesView view = open(PlayerTimeSeriesView.class);
			view.getList().setSelectedValue(deposition, true);
			find(view, JComboBox.class).get(0).setSelectedItem("Relative");
			// Row 2, column 1 becomes 3.0; opening the context view hides the time series view and
			// stores mode and values.
			find(view, JTable.class).get(0).setValueAt(3.0, 2, 1);
			open(PlayerContextView.class);
		});
		assertEquals(TimeSeries.RELATIVE, deposition.getMode());
		assertEquals(3.0, deposition.getValue()[2][1]);
	}

	@Test
	void tickingAnOptionKeepsTheOtherIndexCombinationsChoice() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		GeneralVariable rate = block(project, "Rate_choice");
		EntryDataObject<?> runoff = block(project, "Runoff"), precipitation = block(project, "Precipitation");
		Object[] near = { null }, far = { null };
		PlayerTestSupport.onEdt(() -> {
			// Giving Rate_choice the Zones index list makes each zone a separate choice; near and
			// far are its first two entries, holding Runoff and Precipitation.
			rate.setIndexLists(List.of(project.getDataModel().getIndexListModel().getByName("Zones")));
			near[0] = rate.getIndexLists().get(0).get(0);
			far[0] = rate.getIndexLists().get(0).get(1);
			rate.setSelectedObject(runoff, near);
			rate.setSelectedObject(precipitation, far);
			PlayerOptionView view = open(PlayerOptionView.class);
			view.setCurrentValue(rate);
			List<JCheckBox> boxes = find(view, JCheckBox.class);
			assertTrue(boxes.get(0).isSelected());
			// Ticking Precipitation for near clears Runoff, since one combination has one choice.
			boxes.get(1).doClick();
			assertFalse(boxes.get(0).isSelected());
			// Switching the combo to far shows its own choice, Precipitation; clicking it again
			// clears far, leaving null there while near keeps Precipitation.
			find(view, JComboBox.class).get(0).setSelectedIndex(1);
			assertTrue(boxes.get(1).isSelected());
			boxes.get(1).doClick();
		});
		assertSame(precipitation, rate.getValue(near));
		assertNull(rate.getValue(far));
	}

	@Test
	void untickedOutputLeavesTheSimulatedOutputsWhenTheViewHides() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		DataModel model = project.getDataModel();
		Object inventory = block(project, "Inventory"), seasonal = block(project, "Seasonal");
		PlayerTestSupport.onEdt(() -> {
			PlayerOutputView view = open(PlayerOutputView.class);
			for (JCheckBox box : find(view.getOutputsPanel().getView(), JCheckBox.class, new ArrayList<>())) {
				// The example starts with three outputs, Inventory among them and Seasonal not, so
				// the clicks remove one and add one, leaving three.
				if (box.getText().startsWith("Inventory") || box.getText().startsWith("Seasonal")) box.doClick();
			}
			open(PlayerContextView.class);
		});
		assertTrue(model.getOutputs().stream().noneMatch(r -> r.getDataObject() == inventory));
		assertEquals(1, model.getOutputs().stream().filter(r -> r.getDataObject() == seasonal).count());
		assertEquals(3, model.getOutputs().size());
	}

	@Test
	void outputRemovedFromTheProjectStaysRemovedWhenTheViewHides() throws Exception {
		DataModel model = PlayerTestSupport.openExample().getDataModel();
		PlayerTestSupport.onEdt(() -> {
			open(PlayerOutputView.class);
			// An output removed from the model while the view is open must not be put back when
			// the view hides: three become two.
			model.removeOutput(model.getOutputs().get(0));
			open(PlayerContextView.class);
		});
		assertEquals(2, model.getOutputs().size());
	}
}
