/* Stand-in for the host framework: a view of a SwingX table over a list of objects (the first column holds the
   object itself, shown by name and renamed when editable), with an optional filter panel above it. */
package se.belbezo.ecolego.ui.workbench.views;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.*;
import java.util.function.BiFunction;
import javax.swing.*;
import javax.swing.table.AbstractTableModel;
import org.jdesktop.swingx.JXTable;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.component.AbstractPopupMenuFactory;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractTableView extends AbstractView {
	protected ObjectTableModel tableModel;
	protected JXTable table;
	protected IFilterView filterView;

	protected AbstractTableView(String[] columns, BiFunction<Object, Integer, Object> cell) {
		tableModel = new ObjectTableModel(columns, cell);
		table = new JXTable(tableModel);
		table.setColumnControlVisible(true);
		filterView = createFilterView();
		if (filterView != null) {
			filterView.setFilteredComponent(table);
			filterView.setFiltersEnabled(true);
			add(filterView.getView(), BorderLayout.NORTH);
		}
		add(new JScrollPane(table), BorderLayout.CENTER);
		addToolbarActions();
		installPopup(table);
		refresh();
	}

	protected IFilterView<?, ?, ?> createFilterView() {
		return null;
	}

	@Override
	public JXTable getViewComponent() {
		return table;
	}

	/** The objects shown, one a row, read from the project (empty without one). */
	protected abstract List<?> readRows();

	@Override
	protected void refresh() {
		List<?> rows = readRows();
		tableModel.setRows(rows);
		if (filterView != null) filterView.readValues(rows);
	}

	@Override
	protected Object getPopupBean(MouseEvent e) {
		int row = table.rowAtPoint(e.getPoint());
		if (row < 0) return null;
		table.setRowSelectionInterval(row, row);
		return tableModel.getRow(table.convertRowIndexToModel(row));
	}

	public static class ObjectTableModel extends AbstractTableModel {
		private final String[] columns;
		private final BiFunction<Object, Integer, Object> cell;
		private List<Object> rows = new ArrayList<>();
		private boolean editable = true;

		public ObjectTableModel(String[] columns, BiFunction<Object, Integer, Object> cell) {
			this.columns = columns;
			this.cell = cell;
		}

		public void setRows(List<?> rows) { this.rows = new ArrayList<>(rows); fireTableDataChanged(); }
		public Object getRow(int row) { return rows.get(row); }
		public void setEditable(boolean editable) { this.editable = editable; }
		public int getRowCount() { return rows.size(); }
		public int getColumnCount() { return columns.length; }
		public String getColumnName(int c) { return columns[c]; }
		public Object getValueAt(int r, int c) { return cell.apply(rows.get(r), c); }
		public boolean isCellEditable(int r, int c) { return editable && c == 0 && rows.get(r) instanceof IDataObject; }

		public void setValueAt(Object value, int r, int c) {
			try {
				((IDataObject) rows.get(r)).setName(String.valueOf(value).trim());
			} catch (PropertyVetoException e) {
				Toolkit.getDefaultToolkit().beep();
			}
			fireTableRowsUpdated(r, r);
		}
	}

	/** The table's popup menus (subclasses build them for the row's object). */
	public abstract static class TableViewPopupMenuFactory extends AbstractPopupMenuFactory {
		protected final AbstractTableView view;

		public TableViewPopupMenuFactory(AbstractTableView view) {
			this.view = view;
		}
	}
}
