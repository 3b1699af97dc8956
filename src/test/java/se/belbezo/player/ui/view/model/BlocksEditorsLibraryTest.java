/*
 * Builds the player's block and relationship tables, the subsystem editor dialog and the graph
 * view's library menu on the example project, and checks what each shows, lets the user change and
 * stores back. The table and graph views are created fresh on the event thread and handed the
 * project through notifyProjectChanged with no previous project. The editor dialog is opened
 * through the workbench's editor manager and found among the open windows. The player is started
 * once for the class, and tests that change the project clear its modified flag at their end.
 */
package se.belbezo.player.ui.view.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerWorkbench;

/**
 * The model view's block table, relationships, subsystem editor and library menu on the example.
 */
class BlocksEditorsLibraryTest {

	@BeforeAll
	static void start() {
		PlayerTestSupport.start();
	}

	/**
	 * Collects every descendant of c, depth first with each parent before its children, but not c
	 * itself; the tests search this flat list for the controls they drive.
	 */
	private static List<Component> all(Container c) {
		List<Component> found = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			found.add(child);
			if (child instanceof Container) found.addAll(all((Container) child));
		}
		return found;
	}

	@Test
	void blockTableListsFiltersAndSelectsBlocksAndEditsNone() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		PlayerTestSupport.onEdt(() -> {
			PlayerBlockView view = new PlayerBlockView();
			view.notifyProjectChanged(null, project);
			JXTable table = (JXTable) view.getViewComponent();
			// Fourteen blocks and no editable cell: the table is for viewing only, and the first
			// text field in the view is its filter, which leaves two rows for Interface.
			assertEquals(14, table.getRowCount());
			for (int r = 0; r < table.getRowCount(); r++)
				for (int c = 0; c < table.getColumnCount(); c++) assertFalse(table.isCellEditable(r, c));
			all(view).stream().filter(c -> c instanceof JTextField).map(c -> (JTextField) c).findFirst().get().setText("Interface");
			assertEquals(2, table.getRowCount());
			table.setRowSelectionInterval(1, 1);
			// The table's first column holds the block object itself, and selecting its row makes
			// it the only selected data object in the workbench.
			assertEquals(List.of(table.getValueAt(1, 0)), EcolegoWorkbench.getSelectionManager().getSelectedDataObjects());
		});
	}

	@Test
	void relationshipsNameConnectorsOutputsAndMappedLists() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		PlayerTestSupport.onEdt(() -> {
			PlayerRelationshipView view = new PlayerRelationshipView();
			view.notifyProjectChanged(null, project);
			JXTable table = (JXTable) view.getViewComponent();
			List<String> uses = new ArrayList<String>();
			for (int r = 0; r < table.getRowCount(); r++) uses.add(table.getValueAt(r, 0) + " > " + table.getValueAt(r, 1));
			// Each entry reads column 0, then column 1; containsAll lets the table hold more rows
			// than these three, and the message prints every row on failure.
			assertTrue(uses.containsAll(List.of("Interface_level > Interface_flux", "Output ctx-rel > Release_option", "Areas > Zones")), uses.toString());
			assertFalse(table.isCellEditable(0, 0));
		});
	}

	@Test
	void subSystemEditorLeavesOnlyTheFullNameEnabledAndStoresIt() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		SubSystem soil = (SubSystem) project.getDataModel().getFinder().getByName("Soil");
		// The editor is opened with invokeLater because its dialog does not return while shown;
		// the loop polls up to 100 times at 50 ms, scanning the windows on the event thread, until
		// a showing JDialog appears.
		SwingUtilities.invokeLater(() -> PlayerWorkbench.getWorkbench().getEditorManager().openEditor(soil));
		JDialog[] dialog = new JDialog[1];
		for (int i = 0; i < 100 && dialog[0] == null; i++) {
			Thread.sleep(50);
			PlayerTestSupport.onEdt(() -> {
				for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) dialog[0] = (JDialog) w;
			});
		}
		PlayerTestSupport.onEdt(() -> {
			// && binds tighter than ||, so the filter keeps enabled editable text components and
			// enabled combo boxes; only the full name field is expected among them.
			List<Component> enabled = all(dialog[0]).stream().filter(c -> c.isEnabled()
					&& (c instanceof JTextComponent t && t.isEditable() || c instanceof JComboBox)).toList();
			assertEquals(1, enabled.size());
			assertEquals("Soil compartment", ((JTextField) enabled.get(0)).getText());
			((JTextField) enabled.get(0)).setText("Top soil");
			// Clicks every button labelled OK, which is expected to close the dialog and write the
			// new full name to the subsystem.
			all(dialog[0]).stream().filter(c -> c instanceof AbstractButton b && "OK".equals(b.getText())).forEach(c -> ((AbstractButton) c).doClick());
		});
		assertFalse(dialog[0].isShowing());
		assertEquals("Top soil", soil.getFullName());
		assertTrue(project.isModified());
		PlayerTestSupport.onEdt(() -> project.setModified(false));
	}

	@Test
	void libraryPartTakenFromTheGraphMenuAddsItsObjects() throws Exception {
		EcolegoProject project = PlayerTestSupport.openExample();
		PlayerTestSupport.onEdt(() -> {
			PlayerGraphView view = new PlayerGraphView();
			view.notifyProjectChanged(null, project);
			// A null node gives the menu for no particular cell; its Library submenu's compartment
			// item adds a subsystem named Compartment.
			JMenu library = (JMenu) all(view.createPopupMenuFactory().createMenu(null)).stream()
					.filter(c -> c instanceof JMenu m && "Library".equals(m.getText())).findFirst().get();
			for (Component item : library.getMenuComponents())
				if ("compartment".equals(((AbstractButton) item).getText())) ((AbstractButton) item).doClick();
		});
		SubSystem part = (SubSystem) project.getDataModel().getFinder().getByName("Compartment");
		// The part lands in the root subsystem and brings its two blocks in this order.
		assertEquals(project.getDataModel().getRootSubSystem(), part.getSubSystem());
		assertEquals(List.of("k_out", "Inventory"), part.getBlocks().stream().map(b -> b.getName()).toList());
		assertTrue(project.isModified());
		PlayerTestSupport.onEdt(() -> project.setModified(false));
	}
}
