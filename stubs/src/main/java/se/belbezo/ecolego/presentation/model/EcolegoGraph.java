/* Stand-in for the host framework: the graph of one subsystem: its blocks as boxes, its child subsystems as
   swimlanes holding their blocks, and its connectors as edges; each cell's value is its domain object. */
package se.belbezo.ecolego.presentation.model;

import com.mxgraph.model.mxCell;
import com.mxgraph.model.mxGraphModel;
import com.mxgraph.view.mxGraph;
import java.util.HashMap;
import java.util.Map;
import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class EcolegoGraph extends mxGraph {
	private static final int COLUMNS = 4, W = 160, H = 40, GAP = 40, LINE = 20;

	public EcolegoGraph() {
		setCellsEditable(false);
		setCellsDisconnectable(false);
		setAllowDanglingEdges(false);
		setDropEnabled(false);
	}

	/** The domain object behind the cell, or null. */
	public Object getObject(mxCell cell) {
		return cell != null && cell.getValue() instanceof IDataObject ? cell.getValue() : null;
	}

	@Override
	public String convertValueToString(Object cell) {
		return model.isEdge(cell) ? "" : super.convertValueToString(cell);
	}

	/** Replaces the cells with the content of the subsystem (none: empty), laid out in rows. */
	public void show(ISubSystem subSystem) {
		((mxGraphModel) model).clear();
		if (subSystem == null) return;
		Map<Object, Object> cells = new HashMap<>();
		Object parent = getDefaultParent();
		model.beginUpdate();
		try {
			int i = 0, y = GAP, rowHeight = 0;
			for (ISubSystem child : subSystem.getChildren()) {
				int h = LINE + 10 + LINE * Math.max(1, child.getBlocks().size());
				Object lane = insertVertex(parent, null, child, x(i), y, W, h, "shape=swimlane;startSize=" + LINE + style(child));
				for (int j = 0; j < child.getBlocks().size(); j++) {
					IDataObject b = child.getBlocks().get(j);
					insertVertex(lane, null, b, 5, LINE + 5 + LINE * j, W - 10, LINE - 2, style(b));
				}
				cells.put(child, lane);
				rowHeight = Math.max(rowHeight, h);
				if (++i % COLUMNS == 0) { y += rowHeight + GAP; rowHeight = 0; }
			}
			for (IDataObject b : subSystem.getBlocks()) {
				cells.put(b, insertVertex(parent, null, b, x(i), y, W, H, "rounded=1" + style(b)));
				rowHeight = Math.max(rowHeight, H);
				if (++i % COLUMNS == 0) { y += rowHeight + GAP; rowHeight = 0; }
			}
			if (subSystem instanceof SubSystem s) {
				for (Connector c : s.getConnectors()) {
					Object from = cells.get(c.getSource()), to = cells.get(c.getTarget());
					if (from != null && to != null) insertEdge(parent, null, c, from, to, style(c).replaceFirst("^;", ""));
				}
			}
		} finally {
			model.endUpdate();
		}
	}

	private static int x(int i) {
		return GAP + (i % COLUMNS) * (W + GAP);
	}

	private static String style(IDataObject o) {
		return o.isEnabled() ? "" : ";opacity=40;textOpacity=40";
	}
}
