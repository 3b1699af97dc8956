/*
 * Drives the player's context view through its index-list panels and scenario list on the example
 * project. It acts through the views' own actions and table editors, then checks the project's
 * index lists and scenarios. Every Swing step runs inside PlayerTestSupport.onEdt, and the
 * assertions after each block read what that block left behind. Each test reopens the example
 * first and clears the modified flag at its end, so the next test starts from an unmodified
 * project.
 */
package se.belbezo.player.ui.view.context;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.EventQueue;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerViewManager;

class IndicesScenariosTest {

	/**
	 * Picks the first PlayerContextView among the manager's views; findFirst().get() throws if the
	 * manager holds none.
	 */
	private static PlayerContextView view() {
		PlayerViewManager views = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		return (PlayerContextView) views.getViews().stream().filter(v -> v instanceof PlayerContextView)
				.findFirst().get();
	}

	private static EcolegoProject open() throws Exception {
		PlayerTestSupport.start();
		return PlayerTestSupport.openExample();
	}

	private static EcolegoIndexList list(EcolegoProject project, String name) {
		return project.getDataModel().getIndexListModel().getByName(name);
	}

	@Test
	void indexPanelAddsRenamesAndRemovesAndRebuildsOnce() throws Exception {
		EcolegoProject project = open();
		PlayerContextView view = view();
		EcolegoIndexList zones = list(project, "Zones");
		// A one-element array, because the listener's anonymous class cannot assign a captured
		// local; each componentAdded on the tabbed pane's parent counts as one rebuild of the
		// panel area.
		int[] rebuilds = { 0 };
		PlayerTestSupport.onEdt(() -> {
			assertEquals(3, view.indicesTP.getTabCount());
			view.indicesTP.getParent().addContainerListener(new ContainerAdapter() {
				public void componentAdded(ContainerEvent e) {
					rebuilds[0]++;
				}
			});
			// Adding to Zones, which starts with two entries here, is expected to append Zones_1
			// at position 2 and to rebuild the panels exactly once for the whole add.
			view.indexPanels.get(0).getActionMap().get("add-index").actionPerformed(null);
		});
		assertEquals("Zones_1", zones.get(2).getName());
		assertEquals(1, rebuilds[0]);
		assertTrue(project.isModified());

		PlayerTestSupport.onEdt(() -> {
			IndexPanel panel = view.indexPanels.get(0);
			// Renames the new row first, then removes rows 1 and 2 together: three entries less
			// two leaves one, and the second rebuild brings the count to two.
			panel.table.setValueAt("Middle", 2, 1);
			panel.table.setRowSelectionInterval(1, 2);
			panel.getActionMap().get("remove-index").actionPerformed(null);
		});
		assertEquals(1, zones.size());
		assertEquals(2, rebuilds[0]);
		assertEquals(1, view.indexPanels.get(0).table.getRowCount());
		project.setModified(false);
	}

	@Test
	void mappedColumnStoresTheMapping() throws Exception {
		EcolegoProject project = open();
		EcolegoIndexList zones = list(project, "Zones"), areas = list(project, "Areas");
		PlayerTestSupport.onEdt(() -> {
			IndexPanel panel = view().indexPanels.get(0);
			// Column 3 is the mapped column, headed by the list Zones maps to; choosing Lake in
			// its combo editor for row 0, Near, has to end up in Areas' mapping from Near.
			assertEquals("Areas", panel.table.getColumnName(3));
			panel.table.editCellAt(0, 3);
			((JComboBox<?>) panel.table.getEditorComponent()).setSelectedItem(areas.getByName("Lake"));
		});
		assertSame(areas.getByName("Lake"), areas.getMapping().getElement(zones.getByName("Near")));
		assertTrue(project.isModified());
		// With Areas marked built-in, re-reading Zones leaves only three columns, so the mapped
		// column is expected only for lists that are not built-in; the flag is set back afterwards
		// for later tests.
		areas.setBuiltIn(true);
		PlayerTestSupport.onEdt(() -> {
			IndexPanel panel = view().indexPanels.get(0);
			panel.readValues(zones);
			assertEquals(3, panel.table.getColumnCount());
		});
		areas.setBuiltIn(false);
		project.setModified(false);
	}

	@Test
	void addIndexActionAddsTheDialogsIndexToTheListOnView() throws Exception {
		EcolegoProject project = open();
		PlayerContextView view = view();
		PlayerTestSupport.onEdt(() -> {
			view.indicesTP.setSelectedIndex(1);
			// Calls getInstance on the event thread first, so the later call on the test thread is
			// not the one that creates the dialog.
			AddIndexDialog.getInstance();
		});
		// Queued without waiting, because the action does not return while the dialog is shown;
		// the loop then polls up to 100 times at 100 ms, about ten seconds, for the dialog to
		// appear.
		EventQueue.invokeLater(() -> ActionRepository.get(PlayerContextView.ACTION_ADD_INDEX).actionPerformed(null));
		AddIndexDialog dialog = AddIndexDialog.getInstance();
		for (int i = 0; i < 100 && !dialog.dialog.isVisible(); i++) {
			Thread.sleep(100);
		}
		PlayerTestSupport.onEdt(() -> {
			// OK starts disabled with an empty name and stays disabled for Summer, a name the test
			// expects to be refused; Autumn enables it.
			assertFalse(dialog.confirmP.getOkButton().isEnabled());
			dialog.nameTF.setText("Summer");
			assertFalse(dialog.confirmP.getOkButton().isEnabled());
			dialog.nameTF.setText("Autumn");
			dialog.confirmP.getOkButton().doClick();
		});
		// An empty block queued behind the OK click, so the index it adds is in place before the
		// checks read it.
		PlayerTestSupport.onEdt(() -> { });
		// Tab 1 was selected, so the new index lands in Seasons at position 2 while Zones keeps
		// its two entries.
		assertEquals("Autumn", list(project, "Seasons").get(2).getName());
		assertEquals(2, list(project, "Zones").size());
		project.setModified(false);
	}

	@Test
	void scenarioCreatedInTheViewIsListedAndSurvivesSaveAndReopen(@TempDir Path dir) throws Exception {
		EcolegoProject project = open();
		File file = dir.resolve("saved.eco").toFile();
		// The same JList is read after the save and the reopen, so the checks also show that it
		// follows whichever project is open.
		JList<?> list = (JList<?>) view().scenarioP.scenarioView.getViewComponent();
		PlayerTestSupport.onEdt(() -> view().scenarioP.scenarioView.getActionMap().get("create").actionPerformed(null));
		assertEquals("[Base case, Wet climate, Scenario_1]", names(list.getModel()));
		Workspace.getWorkspace().saveProject(project, file);
		PlayerTestSupport.onEdt(() -> {
			project.setModified(false);
			PlayerTestSupport.start().open(file);
		});
		// The reopened project takes its name from the file name without the .eco extension;
		// reopening the example at the end brings the list back to two scenarios.
		assertEquals("saved", PlayerTestSupport.project().getName());
		assertEquals("[Base case, Wet climate, Scenario_1]", names(list.getModel()));
		PlayerTestSupport.openExample();
		assertEquals(2, list.getModel().getSize());
	}

	/**
	 * Formats the model's elements like List.toString, for example [Base case, Wet climate]; an
	 * empty model gives [].
	 */
	private static String names(ListModel<?> model) {
		StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < model.getSize(); i++) {
			s.append(i > 0 ? ", " : "").append(model.getElementAt(i));
		}
		return s.append(']').toString();
	}
}
