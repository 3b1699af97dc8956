/* Stand-in for the host framework: the interaction matrix of the project's top subsystem: its subsystems and
   blocks on the diagonal (with one free cell at the end), the connectors from the row's subsystem to the
   column's off it; zoom, ruler, connectors added, objects cut, copied and pasted, empty rows inserted, and objects
   edited, enabled or deleted from a cell. The matrix shows the selected sub-system. */
package se.belbezo.ecolego.ui.workbench.views.matrix;

import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.block.IConnection;
import se.belbezo.ecolego.domain.model.DataObjectFactory;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.component.AbstractPopupMenuFactory;
import se.belbezo.facilialib.gui.component.matrix.MatrixCell;

public class MatrixView extends AbstractView {
	private final MatrixComponent matrix = new MatrixComponent();
	private final JScrollPane scroll = new JScrollPane(matrix);
	private SubSystem current;
	private List<IDataObject> items = new ArrayList<>();
	private int cellSize = cellSizePreference();

	/** The cell size of the "matrix.cell-size" preference (pixels), 60 when it is not a number. */
	private static int cellSizePreference() {
		try {
			return Math.max(16, Integer.parseInt(se.belbezo.facilialib.resources.Resources.getStringPreference("matrix.cell-size").trim()));
		} catch (RuntimeException e) {
			return 60;
		}
	}
	private boolean ruler, cut;
	private IDataObject clip;

	public MatrixView() {
		add(scroll, BorderLayout.CENTER);
		putShared("get-from-library", "insert-above", "insert-below", "cut", "copy", "paste");
		put("cut", () -> clip(true));
		put("copy", () -> clip(false));
		put("paste", this::paste);
		put("insert-above", () -> insert(0));
		put("insert-below", () -> insert(1));
		EcolegoWorkbench.getSelectionManager().addPropertyChangeListener("selected-sub-system", e -> refresh());
		put("get-from-library", () -> GUIUtil.getFromLibrary(current));
		put("edit", () -> edit(focusedObject()));
		put("toggle-enabled", () -> toggleEnabled(focusedObject()));
		put("delete", () -> delete(focusedObject()));
		put("add-connector", () -> {
			MatrixCell c = matrix.getFocusedCell();
			if (c != null && canAddConnector(c))
				current.addConnector(new Connector((SubSystem) item(c.getRow()), (SubSystem) item(c.getColumn())));
		});
		put("auto-zoom", () -> zoom(Math.min(scroll.getViewport().getWidth(), scroll.getViewport().getHeight()) / count()));
		put("zoom-selection", () -> {
			MatrixCell c = matrix.getFocusedCell();
			if (c == null) return;
			zoom(Math.min(scroll.getViewport().getWidth(), scroll.getViewport().getHeight()) / 3);
			matrix.scrollRectToVisible(new Rectangle((c.getColumn() - 1) * cellSize, (c.getRow() - 1) * cellSize, 3 * cellSize, 3 * cellSize));
		});
		put("zoom-in", () -> zoom(cellSize * 5 / 4));
		put("zoom-out", () -> zoom(cellSize * 4 / 5));
		put("toggle-ruler", () -> { ruler = !ruler; zoom(cellSize); });
		addToolbarActions();
		installPopup(matrix);
		refresh();
	}

	@Override
	protected void addToolbarActions() {
		for (String k : new String[] { "auto-zoom", "zoom-in", "zoom-out", "toggle-ruler" }) addAction(getActionMap().get(k));
	}

	@Override
	public MatrixComponent getViewComponent() {
		return matrix;
	}

	@Override
	protected void refresh() {
		ISubSystem s = EcolegoWorkbench.getSelectionManager().getSubSystem();
		current = project == null ? null : s instanceof SubSystem sub && EcolegoProject.getProject(s) == project ? sub : project.getDataModel().getRootSubSystem();
		items = new ArrayList<>();
		if (current != null) {
			items.addAll(current.getChildren());
			items.addAll(current.getBlocks());
		}
		matrix.focusedCell = null;
		zoom(cellSize);
	}

	private void zoom(int size) {
		cellSize = Math.max(16, Math.min(400, size));
		scroll.setRowHeaderView(ruler ? new Ruler(true) : null);
		scroll.setColumnHeaderView(ruler ? new Ruler(false) : null);
		matrix.revalidate();
		scroll.revalidate();
		scroll.repaint();
	}

	private void clip(boolean move) {
		MatrixCell c = matrix.getFocusedCell();
		if (c == null || c.getRow() != c.getColumn() || item(c.getRow()) == null) return;
		clip = item(c.getRow());
		cut = move;
	}

	/** Moves the cut object, or adds a copy of the copied one, to the focused diagonal sub-system or else the one shown. */
	private void paste() {
		if (clip == null || current == null) return;
		Object f = focusedObject();
		SubSystem target = f instanceof SubSystem s && f != clip && getCellInfo(matrix.getFocusedCell()).isOnDiagonal() ? s : current;
		for (ISubSystem p = target; p != null; p = p.getSubSystem()) if (p == clip) return;
		IDataObject o = clip;
		if (cut && o.getSubSystem() instanceof SubSystem owner) {
			if (o instanceof SubSystem s) owner.removeChild(s);
			else owner.removeBlock(o);
			clip = null;
		} else if (!cut) {
			try {
				o = clip.getClass().getConstructor(String.class).newInstance(DataObjectFactory.createName(clip.getName(), java.util.stream.Stream.concat(target.getChildren().stream(), target.getBlocks().stream()).toList()));
			} catch (ReflectiveOperationException e) {
				return;
			}
			o.setDescription(clip.getDescription());
			if (o instanceof EntryDataObject<?> e && clip instanceof EntryDataObject<?> from) {
				e.setUnit(from.getUnit());
				e.setIndexLists(from.getIndexLists());
				if (from.getValue() != null) copyValue(e, from.getValue());
			}
		}
		if (o instanceof SubSystem s) target.addChild(s);
		else target.addBlock(o);
	}

	@SuppressWarnings("unchecked")
	private static <T> void copyValue(EntryDataObject<T> to, Object value) { to.setValue((T) value); }

	/** Inserts an empty row above (0) or below (1) the focused one. */
	private void insert(int below) {
		MatrixCell c = matrix.getFocusedCell();
		if (c == null) return;
		items.add(Math.min(items.size(), c.getRow() + below), null);
		zoom(cellSize);
	}

	/** The row or column numbers along the matrix. */
	private class Ruler extends JComponent {
		private final boolean rows;

		Ruler(boolean rows) { this.rows = rows; }

		public Dimension getPreferredSize() { return rows ? new Dimension(30, count() * cellSize) : new Dimension(count() * cellSize, 18); }

		protected void paintComponent(Graphics g) {
			for (int i = 0; i < count(); i++) g.drawString(String.valueOf(i + 1), rows ? 4 : i * cellSize + 4, rows ? i * cellSize + cellSize / 2 + 4 : 13);
		}
	}

	private int count() {
		return items.size() + 1;
	}

	private IDataObject item(int i) {
		return i < items.size() ? items.get(i) : null;
	}

	private List<IConnection> connections(int row, int column) {
		if (current == null || row == column) return new ArrayList<>();
		return current.getConnectors().stream().filter(c -> c.getSource() == item(row) && c.getTarget() == item(column))
				.collect(Collectors.toList());
	}

	private Object focusedObject() {
		MatrixCell c = matrix.getFocusedCell();
		return c == null ? null : getCellInfo(c).getObject();
	}

	public MatrixCellInfo getCellInfo(MatrixCell cell) {
		int r = cell.getRow(), c = cell.getColumn();
		List<IConnection> cons = connections(r, c);
		return new MatrixCellInfo(r, c, r == c ? item(r) : cons.isEmpty() ? null : cons.get(0), cons, current);
	}

	/** Whether a connector may go from the row's subsystem to the column's. */
	public boolean canAddConnector(MatrixCell cell) {
		return cell.getRow() != cell.getColumn() && item(cell.getRow()) instanceof SubSystem
				&& item(cell.getColumn()) instanceof SubSystem;
	}

	@Override
	protected Object getPopupBean(MouseEvent e) {
		matrix.focus(e.getPoint());
		MatrixCell cell = matrix.getFocusedCell();
		if (cell == null) return null;
		MatrixCellInfo info = getCellInfo(cell);
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(info.getObject());
		if (!info.isOnDiagonal()) info.getConnections().forEach(c -> node.add(new DefaultMutableTreeNode(c)));
		return node;
	}

	/** The matrix drawn cell by cell; a click focuses a cell, a double click edits its object. */
	public class MatrixComponent extends JComponent {
		private MatrixCell focusedCell;

		MatrixComponent() {
			setOpaque(true);
			setBackground(Color.WHITE);
			addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					focus(e.getPoint());
					if (e.getClickCount() == 2 && focusedCell != null) edit(focusedObject());
				}
			});
		}

		public MatrixCell getFocusedCell() {
			return focusedCell;
		}

		void focus(Point p) {
			int r = p.y / cellSize, c = p.x / cellSize;
			focusedCell = r < count() && c < count() ? new MatrixCell(r, c) : null;
			select(focusedCell == null ? List.of() : r == c ? Collections.singleton(item(r)) : getCellInfo(focusedCell).getConnections());
			repaint();
		}

		public Dimension getPreferredSize() {
			return new Dimension(count() * cellSize + 1, count() * cellSize + 1);
		}

		protected void paintComponent(Graphics g) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			for (int r = 0; r < count(); r++) {
				for (int c = 0; c < count(); c++) {
					Object o = r == c ? item(r) : null;
					List<IConnection> cons = connections(r, c);
					String text = o != null ? o.toString() : cons.isEmpty() ? null : cons.size() == 1 ? cons.get(0).toString() : cons.size() + " connectors";
					Graphics cg = g.create(c * cellSize, r * cellSize, cellSize, cellSize);
					cg.setColor(r == c ? new Color(0xDDE6F2) : cons.isEmpty() ? getBackground() : new Color(0xFFF3C4));
					cg.fillRect(0, 0, cellSize, cellSize);
					cg.setColor(o instanceof IDataObject d && !d.isEnabled() ? Color.GRAY : Color.BLACK);
					if (text != null) cg.drawString(text, 3, cellSize / 2 + 4);
					cg.setColor(Color.LIGHT_GRAY);
					cg.drawRect(0, 0, cellSize, cellSize);
					cg.dispose();
				}
			}
			if (focusedCell != null) {
				((Graphics2D) g).setStroke(new BasicStroke(2));
				g.setColor(Color.BLUE);
				g.drawRect(focusedCell.getColumn() * cellSize + 1, focusedCell.getRow() * cellSize + 1, cellSize - 2, cellSize - 2);
			}
		}
	}

	/** Opens the editor of one connection. */
	public static class EditConnectionAction extends AbstractAction {
		private final IConnection connection;

		public EditConnectionAction(IConnection connection) {
			super(connection.toString());
			this.connection = connection;
		}

		public void actionPerformed(ActionEvent e) {
			edit(connection);
		}
	}

	/** Deletes one connection, after asking, as the view's delete does. */
	public class DeleteConnectionAction extends AbstractAction {
		private final IConnection connection;

		public DeleteConnectionAction(IConnection connection) {
			super(connection.toString());
			this.connection = connection;
		}

		public void actionPerformed(ActionEvent e) {
			delete(connection);
		}
	}

	/** The matrix's popup menus (subclasses build them for the focused cell's node). */
	public abstract static class MatrixPopupMenuFactory extends AbstractPopupMenuFactory {
		protected final MatrixView view;

		public MatrixPopupMenuFactory(MatrixView view) {
			this.view = view;
		}
	}
}
