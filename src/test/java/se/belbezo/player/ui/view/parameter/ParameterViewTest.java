/*
 * Checks the player's parameter view on the example project. It covers which data objects the list
 * shows under their headers, how the filter panel narrows them, when an edit in the value table
 * reaches the model, and the view's spreadsheet export, import and database actions. open(), which
 * every test calls first, finds and shows the view and stores it in a static field the helpers
 * read. Actions that show modal dialogs are started with invokeLater inside a FutureTask, their
 * dialogs are found by polling the open windows and answered on the event thread, and the task is
 * then awaited so a failure in the action reaches the test.
 */
package se.belbezo.player.ui.view.parameter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.belbezo.ecolego.domain.EcolegoParameter;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.GeneralVariable;
import se.belbezo.ecolego.domain.model.DataObjectFinder;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.ui.workbench.editors.blocks.BlockValuePanel;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.IIndex;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;
import se.belbezo.player.ui.view.context.PlayerContextView;

class ParameterViewTest {
	private static PlayerParameterView view;

	/**
	 * Starts the player, opens the example and, on the event thread, fetches the
	 * PlayerParameterView and shows it by ID; the returned finder looks objects up by name in the
	 * new project.
	 */
	private static DataObjectFinder open() throws Exception {
		PlayerViewManager manager = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		EcolegoProject project = PlayerTestSupport.openExample();
		PlayerTestSupport.onEdt(() -> {
			view = (PlayerParameterView) manager.getViews().stream().filter(v -> v instanceof PlayerParameterView).findFirst().get();
			manager.openView(PlayerParameterView.ID);
		});
		return project.getDataModel().getFinder();
	}

	/**
	 * Puts the context view back in front and reopens the example after the class, so tests that
	 * run later start from the player's usual view.
	 */
	@AfterAll
	static void showDefaultView() throws Exception {
		PlayerTestSupport.onEdt(() -> PlayerTestSupport.start().getViewManager().openView(PlayerContextView.ID));
		PlayerTestSupport.openExample();
	}

	/**
	 * Each row is the text getText gives an element, read on the event thread into a list returned
	 * to the test thread.
	 */
	private static List<String> rows() throws Exception {
		List<String> rows = new ArrayList<String>();
		PlayerTestSupport.onEdt(() -> {
			for (int i = 0; i < view.getList().getElementCount(); i++) {
				rows.add(AbstractPlayerDataView.getText((IDataObject) view.getList().getElementAt(i)));
			}
		});
		return rows;
	}

	private static double value(EntryDataObject<?> entry, int row) {
		// Index combinations come in DomainUtil's order, so row 0 is the value at the first
		// combination, which matches row 0 of the value table.
		return (Double) entry.getValue(DomainUtil.getIndexCombinations(entry).get(row));
	}

	private static void pick(JComboBox<?> box, String name) {
		// Selects the last item whose text equals name; with no match the selection is left as it
		// was.
		for (int i = 0; i < box.getItemCount(); i++) {
			if (String.valueOf(box.getItemAt(i)).equals(name)) {
				box.setSelectedIndex(i);
			}
		}
	}

	/** Runs the action on the event dispatch thread without waiting for it: it shows modal dialogs. */
	private static FutureTask<Void> start(Action action) {
		// The FutureTask wraps the Runnable with a null result; its get rethrows anything the
		// action threw, wrapped in an ExecutionException.
		FutureTask<Void> task = new FutureTask<Void>(() -> action.actionPerformed(null), null);
		SwingUtilities.invokeLater(task);
		return task;
	}

	/** Waits for a showing dialog that holds a T and hands the T to the job on the event dispatch thread. */
	private static <T> void answer(Class<T> type, Consumer<T> job) throws Exception {
		// Polls up to 400 times at 50 ms, about twenty seconds, and hands over the first match
		// found with find in any showing dialog.
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows()) {
				T found = w instanceof JDialog && w.isShowing() ? find(w, type) : null;
				if (found != null) {
					PlayerTestSupport.onEdt(() -> job.accept(found));
					return;
				}
			}
			Thread.sleep(50);
		}
		fail("no dialog with " + type.getSimpleName());
	}

	private static <T> T find(Component c, Class<T> type) {
		// Depth first, checking c itself before its children; a component that is not a Container
		// has none.
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		for (Component child : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void chooseFile(Action action, File file, boolean fails) throws Exception {
		FutureTask<Void> task = start(action);
		answer(JFileChooser.class, c -> {
			c.setSelectedFile(file);
			c.approveSelection();
		});
		// When the caller expects a failure, the action shows a message after the chooser closes,
		// and it is answered with OK so the action can return.
		if (fails) {
			answer(JOptionPane.class, p -> p.setValue(JOptionPane.OK_OPTION));
		}
		// Waits up to 30 seconds for the action; a timeout or the action's own exception fails the
		// test.
		task.get(30, TimeUnit.SECONDS);
	}

	@Test
	void listsWhatGetDataLetsThroughUnderOrderedHeaders() throws Exception {
		DataObjectFinder finder = open();
		// Headers come before the objects under them, and T_closure is the first selection.
		assertEquals(List.of("Model", "T_closure", "T_release", "Soil compartment", "Inventory", "k_soil", "Water compartment", "Kd"), rows());
		assertSame(finder.getByName("T_closure"), view.getList().getSelectedValue());
		// The mediator enabled "database" whenever a project was selected, a time point too.
		assertFalse(ActionRepository.get("database").isEnabled());
		// The text joins the containing subsystem's full name and the object's own with " - "
		// between them.
		assertEquals("Water compartment - Sediment layer", AbstractPlayerDataView.getText(finder.getByName("Sediment")));

		PlayerTestSupport.onEdt(() -> {
			finder.getByName("Runoff").setVisible(false);
			finder.getByName("T_release").setEnabled(false);
			// After refreshModel the list is expected to gain Precipitation, now Rate_choice's
			// selected object, and to lose T_release, Inventory, Kd and the Water compartment
			// header.
			for (IIndex index : ((EcolegoParameter) finder.getByName("Kd")).getIndexLists().get(0)) {
				index.setEnabled(false);
			}
			((GeneralVariable) finder.getByName("Rate_choice")).setSelectedObject((EcolegoParameter) finder.getByName("Precipitation"), new Object[0]);
			view.refreshModel();
		});
		assertEquals(List.of("Model", "Precipitation", "T_closure", "Soil compartment", "k_soil"), rows());

		PlayerTestSupport.onEdt(() -> view.getList().setSelectedValue(finder.getByName("Soil"), false));
		// Selecting a subsystem rather than a parameter leaves database disabled.
		assertFalse(ActionRepository.get("database").isEnabled());
	}

	@Test
	void eachFilterNarrowsTheListAndDropsEmptyHeaders() throws Exception {
		open();
		// filterPanel is private in AbstractPlayerDataView, so it is read by reflection.
		Field field = AbstractPlayerDataView.class.getDeclaredField("filterPanel");
		field.setAccessible(true);
		PlayerDataFilterPanel filters = (PlayerDataFilterPanel) field.get(view);
		// Typing k keeps k_soil and Kd with their headers and drops the Model header, which is
		// left with nothing under it.
		PlayerTestSupport.onEdt(() -> filters.nameTF.setText("k"));
		assertEquals(List.of("Soil compartment", "k_soil", "Water compartment", "Kd"), rows());
		PlayerTestSupport.onEdt(() -> {
			filters.nameTF.setText("");
			pick(filters.categoryCB, "Source");
		});
		assertEquals(List.of("Soil compartment", "Inventory"), rows());
		PlayerTestSupport.onEdt(() -> {
			pick(filters.categoryCB, "All categories");
			pick(filters.tagP.getComboBox(), "water");
		});
		assertEquals(List.of("Water compartment", "Kd"), rows());
		// The first button in the tag panel is expected to take the water tag off again, since the
		// subsystem filter alone then gives Soil's three rows.
		PlayerTestSupport.onEdt(() -> {
			((JButton) filters.tagP.getButtonPanel().getComponent(0)).doClick();
			pick(filters.subSystemCB, "Soil");
		});
		assertEquals(List.of("Soil compartment", "Inventory", "k_soil"), rows());

		// Opening the example again resets the filters: the subsystem box holds the new project's
		// Soil at index 2, its first entry is selected and all eight rows return.
		DataObjectFinder finder = open();
		assertSame(finder.getByName("Soil"), filters.subSystemCB.getItemAt(2));
		assertEquals(0, filters.subSystemCB.getSelectedIndex());
		assertEquals(8, rows().size());
	}

	@Test
	void anEditIsStoredWhenTheSelectionMovesOn() throws Exception {
		DataObjectFinder finder = open();
		EcolegoParameter kd = (EcolegoParameter) finder.getByName("Kd");
		PlayerTestSupport.onEdt(() -> {
			view.getList().setSelectedValue(kd, false);
			JTable table = ((BlockValuePanel) view.getValuePanel()).getTable();
			assertEquals(2, table.getRowCount());
			// The edit stays in the table until the selection moves to k_soil; only then is 0.5
			// written to Kd and the project marked modified.
			table.setValueAt(0.5, 0, 1);
			assertEquals(0.3, value(kd, 0));
			view.getList().setSelectedValue(finder.getByName("k_soil"), false);
		});
		assertEquals(0.5, value(kd, 0));
		assertTrue(PlayerTestSupport.project().isModified());
	}

	@Test
	void excelExportThenImportSetsChangedValuesBack(@TempDir Path dir) throws Exception {
		DataObjectFinder finder = open();
		EcolegoParameter k = (EcolegoParameter) finder.getByName("k_soil");
		EcolegoParameter kd = (EcolegoParameter) finder.getByName("Kd");
		// actions[0] exports the parameters to the file and actions[1] imports them.
		Action[] actions = view.getActions();
		File file = dir.resolve("parameters.xls").toFile();
		chooseFile(actions[0], file, false);
		PlayerTestSupport.onEdt(() -> {
			k.setValue(9.0);
			kd.setValue(DomainUtil.getIndexCombinations(kd).get(1), 9.0);
		});
		chooseFile(actions[1], file, false);
		// Import brings back the exported 0.1 and 1.2, overwriting both changes.
		assertEquals(0.1, k.getValue());
		assertEquals(1.2, value(kd, 1));

		File bad = dir.resolve("bad.xls").toFile();
		// Text that is not a workbook makes the import fail with a message and leave k at 9.0.
		Files.writeString(bad.toPath(), "not a workbook");
		PlayerTestSupport.onEdt(() -> k.setValue(9.0));
		chooseFile(actions[1], bad, true);
		assertEquals(9.0, k.getValue());
	}

	@Test
	void databaseActionSetsTheParameterFromARecord() throws Exception {
		EcolegoParameter kd = (EcolegoParameter) open().getByName("Kd");
		PlayerTestSupport.onEdt(() -> view.getList().setSelectedValue(kd, false));
		assertTrue(ActionRepository.get("database").isEnabled());
		FutureTask<Void> task = start(ActionRepository.get("database"));
		answer(JTable.class, table -> {
			// Row 1 of the database dialog's table is the Kd_soil record; choosing it and pressing
			// OK sets Kd's first value to 1.2, and the open value table shows the new value too.
			assertEquals("Kd_soil", table.getValueAt(1, 0));
			table.setRowSelectionInterval(1, 1);
			DatabaseDialog.getInstance().confirmP.getOkButton().doClick();
		});
		task.get(30, TimeUnit.SECONDS);
		assertEquals(1.2, value(kd, 0));
		assertEquals(1.2, ((BlockValuePanel) view.getValuePanel()).getTable().getValueAt(0, 1));
	}
}
