/* Stand-in for the host framework: the tool bar under a value table; the tools edit the table's rows. */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import java.awt.event.ActionListener;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import se.belbezo.facilialib.domain.time.TimePointValue;

public class EditingToolContainer {
    private final JToolBar toolBar = new JToolBar();
    private final JTable table;

    public EditingToolContainer(JTable table) {
        this.table = table;
        toolBar.setFloatable(false);
    }

    public JToolBar getView() { return toolBar; }

    private JButton tool(String name, ActionListener l) {
        JButton b = new JButton(name);
        b.addActionListener(l);
        toolBar.add(b);
        return b;
    }

    /** Sets one typed number as the value of every selected row (all rows when none is selected). */
    public void addValueTool() {
        tool("Set value...", e -> {
            String s = JOptionPane.showInputDialog(table, "Value");
            if (s == null) return;
            int col = table.getColumnCount() - 1;
            try {
                double d = Double.parseDouble(s.trim());
                Object v = table.getColumnClass(col) == TimePointValue.class ? new TimePointValue(d) : (Object) d;
                for (int r = 0; r < table.getRowCount(); r++)
                    if (table.getSelectedRowCount() == 0 || table.isRowSelected(r)) table.setValueAt(v, r, col);
            } catch (NumberFormatException ex) {
                JOptionPane.showMessageDialog(table, "Not a number: " + s);
            }
        });
    }

    /** Edits the parameter's distribution, which the value panel keeps in the table's "distribution" property ("" for
        none, null for an entry that takes none). */
    public void addPDFTool() {
        String n = "\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?\\s*";
        JButton pdf = tool("PDF...", e -> {
            String s = (String) JOptionPane.showInputDialog(table, "normal(mean, sd), lognormal(mean, sd), uniform(min, max),"
                + " triangular(min, mode, max) or empty", "PDF", JOptionPane.PLAIN_MESSAGE, null, null, table.getClientProperty("distribution"));
            if (s == null) return;
            if (s.isBlank() || s.trim().matches("((log)?normal|uniform)\\(" + n + "," + n + "\\)|triangular\\(" + n + "," + n + "," + n + "\\)"))
                table.putClientProperty("distribution", s.trim());
            else JOptionPane.showMessageDialog(table, "Not a distribution: " + s);
        });
        pdf.setEnabled(false);
        table.addPropertyChangeListener("distribution", e -> pdf.setEnabled(e.getNewValue() != null));
    }

    /** Adds a row after the selected one (first when none is selected); removes the selected rows. */
    public void addLookupTableTool() {
        DefaultTableModel m = (DefaultTableModel) table.getModel();
        tool("Add row", e -> m.insertRow(table.getSelectedRow() + 1, new Object[] {0.0, 0.0}));
        tool("Remove rows", e -> {
            int[] sel = table.getSelectedRows();
            for (int i = sel.length - 1; i >= 0; i--) m.removeRow(sel[i]);
        });
    }

    public void addTimeSeriesTool() { addLookupTableTool(); }
}
