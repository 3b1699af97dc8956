/*
 * Shows one index list as an editable table with a toolbar for adding and removing indices.
 * readValues finds the lists mapped onto the given list and hands them to the nested table model.
 * It then gives each extra column a mapping cell editor. The table model holds the list state that
 * both toolbar actions and the table read and write. Its add and remove turn data-model validation
 * off around each edit and restore it in a finally block. validateActions keeps the buttons in
 * step with the list's editability and the current selection.
 */
package se.belbezo.player.ui.view.context;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import org.jdesktop.swingx.JXTable;

import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.model.DataObjectFactory;
import se.belbezo.ecolego.domain.model.EcolegoIndexListModel;
import se.belbezo.ecolego.ui.workbench.editors.indexlists.IndexListMappingPanel;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.facilialib.domain.common.DefaultIndex;
import se.belbezo.facilialib.domain.common.IIndex;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.HTMLText;
import se.belbezo.facilialib.gui.component.Labels;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

public class IndexPanel extends AbstractPanel {
	private static final String ACTION_REMOVE_INDEX = "remove-index";
	private static final String ACTION_ADD_INDEX = "add-index";

	JXTable table;
	IndexTableModel tableModel;

	/**
	 * Collects every list in the same parent model whose root list is this very list (identity,
	 * not equality), skipping auto-managed ones. The model's iteration order sets the column
	 * order: with two such lists, columns 3 and 4 get editors for the first and second. The model
	 * is refreshed first because its structure change gives the table its 3 + n columns, which
	 * table.getColumn(3 + i) needs.
	 */
	public void readValues(EcolegoIndexList list) {
		List<EcolegoIndexList> mappedLists = new ArrayList<EcolegoIndexList>();
		EcolegoIndexListModel model = list.getParent();

		for (EcolegoIndexList l : model) {
			// Auto-managed lists get no column.
			if (!model.isAutoManaged(l) && l.isMapped()
					&& l.getRootIndexList() == list) {
				mappedLists.add(l);
			}
		}

		tableModel.readValues(list, mappedLists);
		for (int i = 0; i < mappedLists.size(); i++) {
			table.getColumn(3 + i).setCellEditor(
					new IndexListMappingPanel.IndexCellEditor(
							mappedLists.get(i)));
		}

		validateActions();
	}

	/**
	 * Add depends only on the list being editable. Remove also needs a selected row, so with
	 * nothing selected it stays disabled even on an editable list.
	 */
	public void validateActions() {
		getActionMap().get(ACTION_ADD_INDEX).setEnabled(tableModel.canAdd());
		getActionMap().get(ACTION_REMOVE_INDEX).setEnabled(
				tableModel.canRemove() && table.getSelectedRow() != -1);
	}

	protected void createActions() {
		getActionMap().put(ACTION_ADD_INDEX, new AddIndexAction());
		getActionMap().put(ACTION_REMOVE_INDEX, new RemoveIndexAction());
	}

	protected int getToolBarLocation() {
		return SwingConstants.BOTTOM;
	}

	protected JToolBar createToolBar() {
		JToolBar toolBar = ComponentFactory.createToolBar();
		toolBar.add(ComponentFactory.createButton(getActionMap().get(ACTION_ADD_INDEX)));
		toolBar.add(ComponentFactory.createButton(getActionMap().get(ACTION_REMOVE_INDEX)));
		return toolBar;
	}

	@Override
	protected JComponent createView() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(ComponentFactory.createScrollPane(table));
		return panel;
	}

	@Override
	protected void createComponents() {
		tableModel = new IndexTableModel();
		table = ComponentFactory.createTable(tableModel);
		// Sorting and filtering are switched off so that view row numbers equal model row numbers.
		// remove and getValueAt use row indices directly as positions in the list.
		table.setAutoCreateRowSorter(false);
		table.setSortsOnUpdates(false);
		table.setRowSorter(null);
		table.setRowFilter(null);
		GUIUtil.bindToActionValidator(table, this);
	}

	/**
	 * Starts disabled until validateActions sees an editable list.
	 */
	private class AddIndexAction extends AbstractAction {
		public AddIndexAction() {
			ActionRepository.decorate(this, "AddAction");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			tableModel.add();
		}
	}

	private class RemoveIndexAction extends AbstractAction {
		public RemoveIndexAction() {
			super("Remove");
			setEnabled(false);
		}

		public void actionPerformed(ActionEvent e) {
			tableModel.remove(GUIUtil.getSelectedRows(table));
		}
	}

	
	/**
	 * Columns 0 to 2 are enabled flag, name and description. Each further column c shows where the
	 * row's index maps in mappedLists.get(c - 3). Row r is list.get(r). Before readValues, list is
	 * null, so the table has no rows and three columns.
	 */
	class IndexTableModel extends AbstractTableModel {
		EcolegoIndexList list;
		List<EcolegoIndexList> mappedLists;
		
		public void readValues(EcolegoIndexList list,
				List<EcolegoIndexList> mappedLists) {
			this.list = list;
			this.mappedLists = mappedLists;
			fireTableStructureChanged();
		}

		public boolean canAdd() {
			return list != null && list.isEditable();
		}

		public boolean canRemove() {
			return list != null && list.isEditable();
		}

		/**
		 * All selected indices are looked up before any is removed, so removals cannot shift the
		 * positions still to be read. For selected rows {1, 3}, both indices are fetched before
		 * row 1 disappears. An empty selection skips the data-model work but still fires a data
		 * change.
		 */
		public void remove(int[] selectedRows) {
			List<IIndex> indices = new ArrayList<IIndex>();
			for (int i : selectedRows) {
				indices.add(list.get(i));
			}

			if (indices.size() > 0) {
				DataModel dataModel = DataModel.getDataModel(list);
				dataModel.setValidationEnabled(false);
				try {
					for (IIndex index : indices) {
						list.remove(index);
					}
				} finally {
					dataModel.setValidationEnabled(true);
				}
			}

			fireTableDataChanged();
		}

		/**
		 * The new name comes from DataObjectFactory.createName using the list's name and the list
		 * itself. Validation is turned back on even if naming or adding throws.
		 */
		public void add() {
			DataModel dataModel = DataModel.getDataModel(list);
			dataModel.setValidationEnabled(false);
			try {
				String name = DataObjectFactory.createName(list.getName(),
						list);
				IIndex index = new DefaultIndex(name);
				list.add(index);
				fireTableDataChanged();
			} finally {
				dataModel.setValidationEnabled(true);
			}
		}

		public int getRowCount() {
			return list == null ? 0 : list.size();
		}

		public int getColumnCount() {
			// mappedLists is set together with list in readValues, so it is non-null whenever list
			// is.
			return list != null ? 3+mappedLists.size() : 3;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			IIndex index = list.get(rowIndex);
			switch (columnIndex) {
			case 0:
				return Boolean.valueOf(index.isEnabled());
			case 1:
				return index.toString();
			case 2:
				return index.getDescription();
			default:
				EcolegoIndexList mapped = mappedLists.get(columnIndex - 3);
				return mapped.getMapping().getElement(index);
			}
		}

		@Override
		public String getColumnName(int column) {

			switch (column) {
			case 0:
				return Labels.ENABLED;
			case 1:
				return Labels.NAME;
			case 2:
				return Labels.DESCRIPTION;
			default:
				EcolegoIndexList mapped = mappedLists.get(column - 3);
				return mapped.getName();
			}
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return Boolean.class;
			case 1:
				return String.class;
			case 2:
				// The column class picks which renderer and editor the table uses, so descriptions
				// go through whatever the table has registered for HTMLText.
				return HTMLText.class;
			default:
				return IIndex.class;
			}
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Every cell, mapped columns included, is editable exactly when the list is editable.
			return list != null && list.isEditable();
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			IIndex index = list.get(rowIndex);
			switch (columnIndex) {
			case 0:
				index.setEnabled((Boolean) aValue);
				break;
			case 1:
				// A vetoed rename is reported through Dialogs.exception and not acted on further.
				try {
					index.setName((String) aValue);
				} catch (PropertyVetoException e) {
					Dialogs.exception(e);
				}
				break;
			case 2:
				index.setComment((String) aValue);
				break;
			default:
				EcolegoIndexList mapped = mappedLists.get(columnIndex - 3);
				// The edited value is an index from the mapped list, stored as the target for this
				// row's index.
				mapped.getMapping().putMapping(index, (IIndex) aValue);
			}

		}
	}

}
