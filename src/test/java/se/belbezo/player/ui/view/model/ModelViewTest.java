/*
 * Exercises the player's model view, a graph and a connector matrix over the same subsystem, on
 * the example project. Tests enter and leave subsystems in the graph and build the matrix's popup
 * menu by pressing the mouse on a cell. They drive menu items whose modal dialogs are answered
 * from the test thread by polling the open windows. The graph's top-level cells are read back as
 * names, so a connector added or deleted through one view can be checked in the other.
 */
package se.belbezo.player.ui.view.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxCell;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.presentation.model.EcolegoGraph;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.views.matrix.MatrixCellInfo;
import se.belbezo.facilialib.gui.component.matrix.MatrixCell;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.player.PlayerTestSupport;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.PlayerViewManager;

class ModelViewTest {

	/**
	 * Opens the example, then finds the PlayerModelView among the manager's views; its graphView
	 * and matrixView fields give the two views the tests use.
	 */
	private static PlayerModelView modelView() throws Exception {
		PlayerTestSupport.start();
		PlayerTestSupport.openExample();
		PlayerViewManager views = (PlayerViewManager) PlayerTestSupport.start().getViewManager();
		return (PlayerModelView) views.getViews().stream().filter(v -> v instanceof PlayerModelView).findFirst().get();
	}

	/** The names of the objects shown as cells at the top of the graph, edges as "a->b". */
	private static List<String> cells(EcolegoGraph graph) {
		List<String> names = new ArrayList<>();
		for (Object c : graph.getChildCells(graph.getDefaultParent())) {
			Object o = graph.getObject((mxCell) c);
			// Connectors show as source->target, so parallel edges compare equal and can be
			// counted; any other object shows through toString.
			names.add(o instanceof Connector k ? k.getSource().getName() + "->" + k.getTarget().getName() : o.toString());
		}
		return names;
	}

	@Test
	void graphShowsTheSubsystemEnteredAndLeft() throws Exception {
		PlayerGraphView view = (PlayerGraphView) modelView().graphView;
		EcolegoGraph graph = (EcolegoGraph) view.getGraph();
		// enter(null) brings up the root subsystem, the list the checks compare with after leaving
		// Water.
		PlayerTestSupport.onEdt(() -> view.enter(null));
		List<String> root = cells(graph);
		assertTrue(root.containsAll(List.of("Soil", "Water", "Biosphere", "Precipitation", "Soil->Water", "Water->Biosphere")), root.toString());
		PlayerTestSupport.onEdt(() -> {
			for (Object c : graph.getChildCells(graph.getDefaultParent())) {
				// Selects the Water cell so enter-sub-system knows which subsystem to open.
				if ("Water".equals(graph.getObject((mxCell) c).toString())) graph.setSelectionCell(c);
			}
			view.getActionMap().get("enter-sub-system").actionPerformed(null);
		});
		// Inside Water the cells are compared in order, and the workbench's selected subsystem
		// follows the graph into Water; leaving restores the root list exactly.
		assertEquals(List.of("Sediment", "Kd", "Dose_factor", "Runoff", "Rate_choice", "Interface_flux"), cells(graph));
		assertEquals("Water", EcolegoWorkbench.getSelectionManager().getSubSystem().getName());
		PlayerTestSupport.onEdt(() -> view.getActionMap().get("exit-sub-system").actionPerformed(null));
		assertEquals(root, cells(graph));
	}

	/** The matrix's popup menu on the Soil row's Water column, as a right click there builds it. */
	private static JPopupMenu soilToWaterMenu(PlayerMatrixView view) {
		SubSystem root = PlayerTestSupport.project().getDataModel().getRootSubSystem();
		// The matrix's preferred width, less one pixel, is split into n equal cells, n being the
		// root's children and blocks plus one: with 4 children and 2 blocks n is 7, and a width of
		// 351 gives (351 - 1) / 7 = 50 pixels.
		int n = root.getChildren().size() + root.getBlocks().size() + 1;
		Component matrix = view.getViewComponent();
		int size = (matrix.getPreferredSize().width - 1) / n;
		// Soil is row 0, Water column 1.
		matrix.dispatchEvent(new MouseEvent(matrix, MouseEvent.MOUSE_PRESSED, 0, 0, size * 3 / 2, size / 2, 1, false));
		MatrixCell cell = view.getViewComponent().getFocusedCell();
		MatrixCellInfo info = view.getCellInfo(cell);
		assertEquals("Soil->Water", ((Connector) info.getObject()).getSource().getName() + "->" + ((Connector) info.getObject()).getTarget().getName());
		// The cell's object becomes the tree root and each of its connections a child, the node
		// shape the menu factory receives for this cell.
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(info.getObject());
		info.getConnections().forEach(c -> node.add(new DefaultMutableTreeNode(c)));
		return view.createPopupMenuFactory().createMenu(node);
	}

	/** The submenu of the popup menu with this text. */
	private static JMenu submenu(JPopupMenu menu, String text) {
		// Fails the test, naming the missing text, rather than returning null.
		for (Component c : menu.getComponents()) if (c instanceof JMenu m && m.getText().equals(text)) return m;
		throw new AssertionError("no submenu " + text);
	}

	@Test
	void matrixPutsAConnectorInItsRowAndColumnWithEditAndDelete() throws Exception {
		PlayerMatrixView view = (PlayerMatrixView) modelView().matrixView;
		List<String> items = new ArrayList<>();
		PlayerTestSupport.onEdt(() -> {
			for (Component c : soilToWaterMenu(view).getComponents()) if (c instanceof JMenuItem m) items.add(m.getText());
		});
		assertTrue(items.containsAll(List.of("Edit", "Delete")), items.toString());
		// The lite-report action is expected to be enabled once the example is open.
		assertTrue(ActionRepository.get("lite-report").isEnabled());
	}

	@Test
	void matrixDeletesOneOfACellsTwoConnectorsFromItsDeleteSubmenu() throws Exception {
		PlayerModelView model = modelView();
		PlayerMatrixView view = (PlayerMatrixView) model.matrixView;
		EcolegoGraph graph = (EcolegoGraph) ((PlayerGraphView) model.graphView).getGraph();
		SubSystem root = PlayerTestSupport.project().getDataModel().getRootSubSystem();
		// A second connector with the same ends as the first, so cell (0, 1) holds two connections
		// and the Delete submenu gets one item for each.
		Connector first = root.getConnectors().get(0), second = new Connector(first.getSource(), first.getTarget());
		JMenu[] delete = new JMenu[1];
		PlayerTestSupport.onEdt(() -> {
			((PlayerGraphView) model.graphView).enter(null);
			root.addConnector(second);
		});
		PlayerTestSupport.onEdt(() -> delete[0] = submenu(soilToWaterMenu(view), "Delete"));
		assertEquals(2, delete[0].getItemCount());
		assertEquals(2, Collections.frequency(cells(graph), "Soil->Water"));
		// Clicking the first item asks for confirmation, answered yes; only the second connector
		// then remains in the cell and in the graph, and the frame title is expected to end with
		// an asterisk.
		answer(delete[0].getItem(0), JOptionPane.class, p -> p.setValue(JOptionPane.YES_OPTION));
		assertEquals(List.of(second), view.getCellInfo(new MatrixCell(0, 1)).getConnections());
		assertEquals(1, Collections.frequency(cells(graph), "Soil->Water"));
		assertTrue(PlayerWorkbench.getFrame().getTitle().endsWith("*"));
	}

	/** Clicks the menu item as a user does and hands the component of the type in the dialog it opens to the job. */
	private static <T> void answer(JMenuItem item, Class<T> type, Consumer<T> job) throws Exception {
		// Clicked through invokeLater because the dialog it opens holds the click until answered;
		// the loop checks, every 100 ms for up to about ten seconds, the first component of each
		// showing dialog's content pane.
		SwingUtilities.invokeLater(item::doClick);
		T found = null;
		for (int i = 0; i < 100 && found == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof javax.swing.JDialog d && type.isInstance(d.getContentPane().getComponent(0))) found = type.cast(d.getContentPane().getComponent(0));
			}
		}
		// Copied to an effectively final local so the lambda below can capture it.
		T dialog = found;
		PlayerTestSupport.onEdt(() -> job.accept(dialog));
		// Once for the rest of the click's work, once for the refreshes that work queues.
		PlayerTestSupport.onEdt(() -> { });
		PlayerTestSupport.onEdt(() -> { });
	}

	private static void export(JMenuItem item, File file) throws Exception {
		// Picks the target file and approves the chooser, as its Save button would, which lets the
		// export go ahead.
		answer(item, JFileChooser.class, chooser -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	void exportMatrixAndExportGraphWriteTheirFilesFromTheirViewsMenus(@TempDir Path dir) throws Exception {
		PlayerModelView model = modelView();
		File csv = dir.resolve("matrix.csv").toFile(), png = dir.resolve("graph.png").toFile();
		JPopupMenu[] menus = new JPopupMenu[2];
		PlayerTestSupport.onEdt(() -> {
			menus[0] = soilToWaterMenu((PlayerMatrixView) model.matrixView);
			menus[1] = ((PlayerGraphView) model.graphView).createPopupMenuFactory().createMenu(null);
		});
		// The first item of each view's Export submenu writes its file: the CSV from the matrix,
		// the PNG from the graph.
		export(submenu(menus[0], "Export").getItem(0), csv);
		export(submenu(menus[1], "Export").getItem(0), png);
		List<String> rows = Files.readAllLines(csv.toPath());
		String connector = PlayerTestSupport.project().getDataModel().getRootSubSystem().getConnectors().get(0).getName();
		// The first row starts with Soil and then the first root connector's name, the content of
		// cell (0, 1); as many comma-separated fields in that row as there are rows means a square
		// export.
		assertTrue(rows.get(0).startsWith("\"Soil\",\"" + connector + "\","), rows.get(0));
		assertEquals(rows.size(), rows.get(0).split(",").length);
		// ImageIO.read returns null when no installed reader recognises the file, so this checks
		// the graph file is a readable image.
		assertNotNull(ImageIO.read(png));
	}
}
