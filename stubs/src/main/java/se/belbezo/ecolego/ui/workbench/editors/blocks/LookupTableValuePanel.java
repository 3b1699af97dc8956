/* Stand-in for the host framework: edits the rows {x, y} of a lookup table for the index combination chosen in the
   index panel; edits are written back when another combination is chosen and by storeValues. */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import java.awt.*;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;
import javax.swing.event.*;
import javax.swing.table.DefaultTableModel;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.workbench.editors.*;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.component.AbstractPanel;

@SuppressWarnings({"serial", "unchecked"})
public class LookupTableValuePanel extends AbstractPanel implements IValuePanel {
    /** The interpolation of the table (LookupTable.LINEAR, STEP, in this order) and whether it repeats. */
    protected JComboBox<String> optionCB;
    protected JCheckBox cyclicCB;
    protected DimensionPanel dimensionP;
    protected IndexPanel indexP;
    protected EditingToolContainer editingToolContainer;
    private JTable table;
    private DefaultTableModel rows;
    private boolean modified;
    private EntryDataObject<double[][]> entry;
    private Object[] shown;

    protected String[] columns() { return new String[] {"X", "Y"}; }

    protected void createComponents() {
        optionCB = new JComboBox<>(new String[] {"Linear", "Step"});
        cyclicCB = new JCheckBox();
        indexP = new IndexPanel();
        indexP.addChangeListener(e -> showRows());
        table = new JTable(rows = new DefaultTableModel(columns(), 0) {
            public Class<?> getColumnClass(int c) { return Double.class; }
        });
        rows.addTableModelListener(e -> modified = true);
        editingToolContainer = new EditingToolContainer(table);
    }

    protected JPanel buildOptionsPanel() {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel("Interpolation"));
        p.add(optionCB);
        p.add(new JLabel("Cyclic"));
        p.add(cyclicCB);
        return p;
    }

    protected JPanel createView() {
        dimensionP = new DimensionPanel(this);
        Box north = Box.createVerticalBox();
        north.add(buildOptionsPanel());
        north.add(dimensionP.getView());
        north.add(indexP.getView());
        JPanel p = new JPanel(new BorderLayout());
        p.add(north, BorderLayout.NORTH);
        p.add(new JScrollPane(table));
        p.add(editingToolContainer.getView(), BorderLayout.SOUTH);
        editingToolContainer.addLookupTableTool();
        return p;
    }

    public JTable getTable() { return table; }

    public void readValues(DataModel model, IDataObject d) {
        entry = d instanceof LookupTable || d instanceof TimeSeries ? (EntryDataObject<double[][]>) d : null;
        shown = null;
        if (dimensionP != null) dimensionP.readValues(entry);
        indexP.readValues(entry);
        if (entry == null) return;
        optionCB.setSelectedIndex(LookupTable.STEP.equals(((LookupTable) entry).getInterpolation()) ? 1 : 0);
        cyclicCB.setSelected(((LookupTable) entry).isCyclic());
    }

    public void storeValues(DataModel model, IDataObject d) {
        storeRows();
        if (entry == null) return;
        ((LookupTable) entry).setInterpolation(optionCB.getSelectedIndex() == 1 ? LookupTable.STEP : LookupTable.LINEAR);
        ((LookupTable) entry).setCyclic(cyclicCB.isSelected());
    }

    private void storeRows() {
        if (table.isEditing()) table.getCellEditor().stopCellEditing();
        if (entry != null && shown != null && modified)
            entry.setValue(shown, rows.getDataVector().stream().map(r -> r.stream().mapToDouble(v -> ((Number) v).doubleValue()).toArray()).toArray(double[][]::new));
        modified = false;
    }

    public void release() { readValues(null, null); }

    private void showRows() {
        storeRows();
        shown = indexP.getIndices();
        rows.setRowCount(0);
        double[][] v = entry == null ? null : entry.getValue(shown);
        if (v != null) for (double[] r : v) rows.addRow(new Object[] {r[0], r[1]});
        modified = false;
    }

    /** One combo box per index list of the entry; tells its listeners when the chosen combination changes. */
    public static class IndexPanel extends AbstractPanel {
        private JPanel panel;
        private List<JComboBox<Object>> combos;
        private List<ChangeListener> listeners;

        protected void createComponents() {
            panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            combos = new ArrayList<>();
            listeners = new ArrayList<>();
        }

        protected JComponent createView() { return panel; }

        public void addChangeListener(ChangeListener l) { listeners.add(l); }

        public Object[] getIndices() { return combos.stream().map(JComboBox::getSelectedItem).toArray(); }

        /** Rebuilds the combo boxes for the entry (none for null) and tells the listeners. */
        public void readValues(EntryDataObject<?> e) {
            panel.removeAll();
            combos.clear();
            if (e != null) for (EcolegoIndexList l : e.getIndexLists()) {
                JComboBox<Object> cb = new JComboBox<>(l.toArray());
                cb.addActionListener(a -> fire());
                combos.add(cb);
                panel.add(new JLabel(l.getName()));
                panel.add(cb);
            }
            panel.revalidate();
            panel.repaint();
            fire();
        }

        private void fire() {
            for (ChangeListener l : listeners) l.stateChanged(new ChangeEvent(this));
        }
    }
}
