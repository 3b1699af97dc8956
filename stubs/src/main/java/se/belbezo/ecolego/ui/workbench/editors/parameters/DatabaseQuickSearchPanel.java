/* Stand-in for the host framework: lists the parameter database records whose name contains the search text (the
   parameter's name to begin with); the "import" action sets the selected record's value on the parameter. */
package se.belbezo.ecolego.ui.workbench.editors.parameters;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;
import javax.swing.*;
import javax.swing.table.DefaultTableModel;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.newdb.util.EcolegoDatabaseUtil;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.newdb.domain.DefaultDatabaseModel;
import se.belbezo.newdb.domain.IDatabaseModel.Record;

@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public class DatabaseQuickSearchPanel extends AbstractPanel {
    private JTextField searchTF;
    private DefaultTableModel rows;
    private JTable table;
    private JToolBar toolBar;
    private List<Record> shown;
    private EntryDataObject parameter;

    protected void createComponents() {
        searchTF = new JTextField();
        searchTF.addActionListener(e -> search());
        table = new JTable(rows = new DefaultTableModel(new Object[] {"Name", "Value", "Unit", "Source"}, 0));
        table.setDefaultEditor(Object.class, null);
        Action importAction = new AbstractAction("Import") {
            public void actionPerformed(ActionEvent e) { importValue(); }
        };
        getActionMap().put("import", importAction);
        toolBar = new JToolBar();
        toolBar.setFloatable(false);
        toolBar.add(importAction);
    }

    protected JComponent createView() {
        JPanel p = new JPanel(new BorderLayout());
        p.add(searchTF, BorderLayout.NORTH);
        p.add(new JScrollPane(table));
        p.add(toolBar, BorderLayout.SOUTH);
        return p;
    }

    public void setToolBarVisible(boolean b) { toolBar.setVisible(b); }

    public void readValues(DataModel model, EntryDataObject<?> p) {
        parameter = p;
        searchTF.setText(p == null ? "" : p.getName());
        search();
    }

    private void search() {
        String text = searchTF.getText().trim().toLowerCase();
        shown = DefaultDatabaseModel.getModel().getRecords().stream().filter(r -> r.name().toLowerCase().contains(text)).toList();
        rows.setRowCount(0);
        for (Record r : shown) rows.addRow(new Object[] {r.name(), r.value(), r.unit(), r.source()});
    }

    /** Sets the value for every index combination of the parameter. */
    private void importValue() {
        int row = table.getSelectedRow();
        if (parameter == null || row < 0) return;
        try {
            Object v = EcolegoDatabaseUtil.parse(parameter, shown.get(row).value());
            if (v != null) for (Object[] c : DomainUtil.getIndexCombinations(parameter)) parameter.setValue(c, v);
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(table, "Not a number: " + shown.get(row).value());
        }
    }
}
