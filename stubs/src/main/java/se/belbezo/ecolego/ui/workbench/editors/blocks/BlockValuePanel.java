/* Stand-in for the host framework: a table of an entry's values, one row per index combination (one row for a
   scalar), and a parameter's distribution; edits are written back by storeValues. The tool bar holds the editing tools. */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import java.awt.BorderLayout;
import java.util.*;
import javax.swing.*;
import javax.swing.table.AbstractTableModel;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.ui.workbench.editors.IValuePanel;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.component.AbstractPanel;

@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class BlockValuePanel extends AbstractPanel implements IValuePanel {
    /** Adapts an entry's values to the table: the class of the value cells. */
    public static class BeanModel {
        public Class<?> getValueClass() { return Double.class; }
    }

    protected EditingToolContainer editingToolContainer;
    private JTable table;
    private ValuesModel model;

    protected void createComponents() {
        table = new JTable(model = new ValuesModel());
        editingToolContainer = new EditingToolContainer(table);
        addEditingTools();
    }

    protected void addEditingTools() {
        editingToolContainer.addValueTool();
        editingToolContainer.addPDFTool();
    }

    public JPanel createView() {
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JScrollPane(table));
        p.add(editingToolContainer.getView(), BorderLayout.SOUTH);
        return p;
    }

    public JTable getTable() { return table; }

    public void setBeanModel(BeanModel bean) {
        model.bean = bean;
        model.fireTableStructureChanged();
    }

    /** This panel offers no index list chooser: an entry's index lists are edited with the project's data. */
    public void setCanChooseIndexList(boolean b) { }

    public void readValues(DataModel dm, IDataObject d) {
        EntryDataObject e = d instanceof EntryDataObject ? (EntryDataObject) d : null;
        model.entry = e;
        model.combos = e == null ? List.of() : DomainUtil.getIndexCombinations(e);
        model.values = model.combos.stream().map(c -> e.getValue(c)).toArray();
        table.putClientProperty("distribution", e instanceof EcolegoParameter p ? Objects.toString(p.getDistribution(), "") : null);
        model.fireTableStructureChanged();
    }

    public void storeValues(DataModel dm, IDataObject d) {
        if (table.isEditing()) table.getCellEditor().stopCellEditing();
        EntryDataObject e = model.entry;
        for (int r = 0; e != null && r < model.combos.size(); r++)
            if (!Objects.equals(model.values[r], e.getValue(model.combos.get(r)))) e.setValue(model.combos.get(r), model.values[r]);
        Object pdf = table.getClientProperty("distribution");
        if (e instanceof EcolegoParameter p && pdf != null && !pdf.equals(Objects.toString(p.getDistribution(), "")))
            p.setDistribution(pdf.equals("") ? null : (String) pdf);
    }

    public void release() { readValues(null, null); }

    private static class ValuesModel extends AbstractTableModel {
        BeanModel bean = new BeanModel();
        EntryDataObject entry;
        List<Object[]> combos = List.of();
        Object[] values = {};

        int lists() { return entry == null ? 0 : entry.getIndexLists().size(); }
        public int getRowCount() { return combos.size(); }
        public int getColumnCount() { return lists() + 1; }
        public String getColumnName(int c) { return c < lists() ? ((EcolegoIndexList) entry.getIndexLists().get(c)).getName() : "Value"; }
        public Class<?> getColumnClass(int c) { return c < lists() ? Object.class : bean.getValueClass(); }
        public Object getValueAt(int r, int c) { return c < lists() ? combos.get(r)[c] : values[r]; }
        public boolean isCellEditable(int r, int c) { return c == lists(); }
        public void setValueAt(Object v, int r, int c) { values[r] = v; fireTableCellUpdated(r, c); }
    }
}
