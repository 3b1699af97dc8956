/* Stand-in for the host framework: the graph view of the current subsystem (JGraphX): navigation between
   subsystems, layouts, waypoints, groups, zoom, grid and print. */
package se.belbezo.ecolego.ui.workbench.views.graph;

import com.mxgraph.layout.*;
import com.mxgraph.layout.hierarchical.mxHierarchicalLayout;
import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.swing.mxGraphComponent;
import com.mxgraph.util.*;
import com.mxgraph.view.mxCellState;
import com.mxgraph.view.mxGraph;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.*;
import javax.swing.*;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.model.DataObjectFactory;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.presentation.model.EcolegoGraph;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.component.AbstractPopupMenuFactory;

public class GraphView extends AbstractView {
	public static final String ACTION_ADD_WAYPOINT = "add-waypoint";
	public static final String ACTION_REMOVE_WAYPOINT = "remove-waypoint";
	private final EcolegoGraph graph = new EcolegoGraph();
	private final GraphComponent graphComponent = new GraphComponent(graph);
	private ISubSystem current;
	private Point currentMousePoint;

	public GraphView() {
		graphComponent.setConnectable(false);
		graphComponent.setToolTips(true);
		add(graphComponent, BorderLayout.CENTER);
		putShared("get-from-library", "add-group");
		put("add-group", () -> { if (!graph.isSelectionEmpty()) graph.setSelectionCell(graph.groupCells(null, 10, graph.getSelectionCells())); });
		graph.getSelectionModel().addListener(mxEvent.CHANGE, (sender, e) -> select(Arrays.stream(graph.getSelectionCells()).map(c -> graph.getObject((mxCell) c)).toList()));
		put("get-from-library", () -> GUIUtil.getFromLibrary(current));
		put("edit", () -> edit(selected()));
		put("toggle-enabled", () -> toggleEnabled(selected()));
		put("delete", () -> delete(selected()));
		put(ACTION_ADD_WAYPOINT, () -> waypoint(true));
		put(ACTION_REMOVE_WAYPOINT, () -> waypoint(false));
		put("add-sub-system", this::addSubSystem);
		put("set-background", () -> {
			Color c = JColorChooser.showDialog(this, "Background", graphComponent.getViewport().getBackground());
			if (c != null) graphComponent.getViewport().setBackground(c);
		});
		put("layout-compact-tree", () -> layout(new mxCompactTreeLayout(graph, false)));
		put("layout-fast-organic", () -> layout(new mxFastOrganicLayout(graph)));
		put("layout-hierarchical", () -> layout(new mxHierarchicalLayout(graph)));
		put("enter-sub-system", () -> { if (selected() instanceof ISubSystem s) enter(s); });
		put("exit-sub-system", () -> { if (current != null && current.getSubSystem() != null) enter(current.getSubSystem()); });
		put("home-sub-system", () -> enter(null));
		ActionMap map = graphComponent.getActionMap();
		map.put("toggle-grid", action("toggle-grid", () -> { graphComponent.setGridVisible(!graphComponent.isGridVisible()); graphComponent.repaint(); }));
		map.put("print", action("print", this::print));
		map.put("zoom-in", action("zoom-in", graphComponent::zoomIn));
		map.put("zoom-out", action("zoom-out", graphComponent::zoomOut));
		map.put("zoom-selection", action("zoom-selection", this::zoomSelection));
		addToolbarActions();
		installPopup(graphComponent.getGraphControl());
		refresh();
	}

	@Override
	protected void addToolbarActions() {
		for (String k : new String[] { "home-sub-system", "exit-sub-system", "enter-sub-system" }) addAction(getActionMap().get(k));
		for (String k : new String[] { "zoom-in", "zoom-out", "zoom-selection" }) addAction(graphComponent.getActionMap().get(k));
	}

	public mxGraph getGraph() { return graph; }
	public GraphComponent getGraphComponent() { return graphComponent; }
	@Override
	public JComponent getViewComponent() { return graphComponent; }
	public Point getCurrentMousePoint() { return currentMousePoint; }
	/** The subsystem shown, where parts from the library would go. */
	public ISubSystem getCurrentGraphInfo() { return current; }

	/** Shows the subsystem (null: the project's root) and makes it the selected one. */
	public void enter(ISubSystem s) {
		current = s;
		refresh();
		EcolegoWorkbench.getSelectionManager().setSubSystem(current);
	}

	@Override
	protected void refresh() {
		if (project == null) current = null;
		else if (current == null || EcolegoProject.getProject(current) != project) current = project.getDataModel().getRootSubSystem();
		graph.show(current);
	}

	@Override
	protected Object getPopupBean(MouseEvent e) {
		currentMousePoint = e.getPoint();
		Object cell = graphComponent.getCellAt(e.getX(), e.getY());
		if (cell != null && !graph.isCellSelected(cell)) graph.setSelectionCell(cell);
		return cell;
	}

	private Object selected() {
		return graph.getObject((mxCell) graph.getSelectionCell());
	}

	private void addSubSystem() {
		if (!(current instanceof SubSystem s)) return;
		List<Object> siblings = new ArrayList<>(s.getChildren());
		siblings.addAll(s.getBlocks());
		s.addChild(new SubSystem(DataObjectFactory.createName("Subsystem", siblings)));
	}

	private void layout(mxIGraphLayout layout) {
		graph.getModel().beginUpdate();
		try {
			layout.execute(graph.getDefaultParent());
		} finally {
			graph.getModel().endUpdate();
		}
	}

	/** Adds a waypoint where the mouse is to the selected edge, or removes the one nearest to it. */
	private void waypoint(boolean add) {
		mxCell edge = (mxCell) graph.getSelectionCell();
		if (edge == null || !edge.isEdge() || currentMousePoint == null) return;
		mxGeometry g = (mxGeometry) edge.getGeometry().clone();
		List<mxPoint> points = g.getPoints() == null ? new ArrayList<>() : new ArrayList<>(g.getPoints());
		double s = graph.getView().getScale();
		mxPoint t = graph.getView().getTranslate();
		mxPoint q = new mxPoint(currentMousePoint.x / s - t.getX(), currentMousePoint.y / s - t.getY());
		if (add) points.add(q);
		else points.stream().min(Comparator.comparingDouble(w -> w.getPoint().distance(q.getPoint()))).ifPresent(points::remove);
		g.setPoints(points);
		graph.getModel().setGeometry(edge, g);
	}

	private void zoomSelection() {
		Object[] cells = graph.isSelectionEmpty() ? graph.getChildCells(graph.getDefaultParent()) : graph.getSelectionCells();
		mxRectangle b = graph.getBoundsForCells(cells, true, true, true);
		Dimension v = graphComponent.getViewport().getExtentSize();
		if (b == null || b.getWidth() <= 0 || b.getHeight() <= 0) return;
		graphComponent.zoom(Math.min(v.width / (b.getWidth() + 20), v.height / (b.getHeight() + 20)));
		graphComponent.scrollCellToVisible(cells[0], true);
	}

	private void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(graphComponent);
		try {
			if (job.printDialog()) job.print();
		} catch (PrinterException e) {
			JOptionPane.showMessageDialog(this, e.getMessage());
		}
	}

	/** The graph component; tells whether a point lies on a waypoint handle of an edge. */
	public static class GraphComponent extends mxGraphComponent {
		public GraphComponent(mxGraph graph) {
			super(graph);
		}

		public boolean isEdgeHandle(int x, int y) {
			Object cell = getCellAt(x, y);
			mxCellState s = graph.getView().getState(cell);
			if (s == null || !graph.getModel().isEdge(cell)) return false;
			for (int i = 1; i < s.getAbsolutePointCount() - 1; i++) {
				if (s.getAbsolutePoint(i).getPoint().distance(x, y) <= mxConstants.DEFAULT_HOTSPOT * 20) return true;
			}
			return false;
		}
	}

	/** The graph's popup menus (subclasses build them for the cell under the mouse). */
	public abstract static class GraphPopupMenuFactory extends AbstractPopupMenuFactory {
		protected final GraphView view;

		public GraphPopupMenuFactory(GraphView view) {
			this.view = view;
		}
	}
}
