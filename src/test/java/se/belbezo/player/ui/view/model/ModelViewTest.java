package se.belbezo.player.ui.view.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mxgraph.model.mxCell;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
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
import se.belbezo.player.ui.PlayerViewManager;

class ModelViewTest {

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
			names.add(o instanceof Connector k ? k.getSource().getName() + "->" + k.getTarget().getName() : o.toString());
		}
		return names;
	}

	@Test
	void graphShowsTheSubsystemEnteredAndLeft() throws Exception {
		PlayerGraphView view = (PlayerGraphView) modelView().graphView;
		EcolegoGraph graph = (EcolegoGraph) view.getGraph();
		PlayerTestSupport.onEdt(() -> view.enter(null));
		List<String> root = cells(graph);
		assertTrue(root.containsAll(List.of("Soil", "Water", "Biosphere", "Precipitation", "Soil->Water", "Water->Biosphere")), root.toString());
		PlayerTestSupport.onEdt(() -> {
			for (Object c : graph.getChildCells(graph.getDefaultParent())) {
				if ("Water".equals(graph.getObject((mxCell) c).toString())) graph.setSelectionCell(c);
			}
			view.getActionMap().get("enter-sub-system").actionPerformed(null);
		});
		assertEquals(List.of("Sediment", "Kd", "Dose_factor", "Runoff", "Rate_choice", "Interface_flux"), cells(graph));
		assertEquals("Water", EcolegoWorkbench.getSelectionManager().getSubSystem().getName());
		PlayerTestSupport.onEdt(() -> view.getActionMap().get("exit-sub-system").actionPerformed(null));
		assertEquals(root, cells(graph));
	}

	@Test
	void matrixPutsAConnectorInItsRowAndColumnWithEditAndDelete() throws Exception {
		PlayerMatrixView view = (PlayerMatrixView) modelView().matrixView;
		SubSystem root = PlayerTestSupport.project().getDataModel().getRootSubSystem();
		int n = root.getChildren().size() + root.getBlocks().size() + 1;
		List<String> items = new ArrayList<>();
		PlayerTestSupport.onEdt(() -> {
			Component matrix = view.getViewComponent();
			int size = (matrix.getPreferredSize().width - 1) / n;
			// Soil is row 0, Water column 1.
			matrix.dispatchEvent(new MouseEvent(matrix, MouseEvent.MOUSE_PRESSED, 0, 0, size * 3 / 2, size / 2, 1, false));
			MatrixCell cell = view.getViewComponent().getFocusedCell();
			MatrixCellInfo info = view.getCellInfo(cell);
			assertEquals("Soil->Water", ((Connector) info.getObject()).getSource().getName() + "->" + ((Connector) info.getObject()).getTarget().getName());
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(info.getObject());
			info.getConnections().forEach(c -> node.add(new DefaultMutableTreeNode(c)));
			JPopupMenu menu = view.createPopupMenuFactory().createMenu(node);
			for (Component c : menu.getComponents()) if (c instanceof JMenuItem m) items.add(m.getText());
		});
		assertTrue(items.containsAll(List.of("Edit", "Delete")), items.toString());
		assertTrue(ActionRepository.get("lite-report").isEnabled());
	}

	/** Runs the action as a click does and saves to the file in the chooser it opens. */
	private static void export(String id, File file) throws Exception {
		SwingUtilities.invokeLater(() -> ActionRepository.get(id).actionPerformed(new ActionEvent(id, 0, id)));
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof javax.swing.JDialog d && d.getContentPane().getComponent(0) instanceof JFileChooser f) chooser = f;
			}
		}
		JFileChooser found = chooser;
		PlayerTestSupport.onEdt(() -> {
			found.setSelectedFile(file);
			found.approveSelection();
		});
		PlayerTestSupport.onEdt(() -> { });
	}

	@Test
	void exportMatrixAndExportGraphWriteTheirFiles(@TempDir Path dir) throws Exception {
		modelView();
		File csv = dir.resolve("matrix.csv").toFile(), png = dir.resolve("graph.png").toFile();
		export("export-matrix", csv);
		export("export-graph", png);
		List<String> rows = Files.readAllLines(csv.toPath());
		String connector = PlayerTestSupport.project().getDataModel().getRootSubSystem().getConnectors().get(0).getName();
		assertTrue(rows.get(0).startsWith("\"Soil\",\"" + connector + "\","), rows.get(0));
		assertEquals(rows.size(), rows.get(0).split(",").length);
		assertNotNull(ImageIO.read(png));
	}
}
