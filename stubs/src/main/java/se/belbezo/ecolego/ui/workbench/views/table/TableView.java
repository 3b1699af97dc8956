/* Stand-in for the host framework: the table area of the table view: shows the last table a result action made, its numbers as RendererUtil.format writes them;
   "open-in-excel" writes it to a temporary .xls (Apache POI) and opens that, "clone" opens a copy in a window. */
package se.belbezo.ecolego.ui.workbench.views.table;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.*;
import javax.swing.*;
import javax.swing.table.*;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.*;
import org.jdesktop.swingx.JXTable;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;
import se.belbezo.ecolego.util.RendererUtil;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;

public class TableView extends AbstractView {
	private static TableView active;
	private final JXTable table = table(null);
	private final JLabel title = new JLabel(" ");

	public TableView() {
		add(title, BorderLayout.NORTH);
		add(new JScrollPane(table));
		getActionMap().put("open-in-excel", new AbstractAction("Open in Excel") {
			public void actionPerformed(ActionEvent e) {
				try (HSSFWorkbook book = new HSSFWorkbook()) {
					Sheet sheet = book.createSheet();
					TableModel m = table.getModel();
					for (int r = -1; r < m.getRowCount(); r++) {
						Row row = sheet.createRow(r + 1);
						for (int c = 0; c < m.getColumnCount(); c++) {
							Object v = r < 0 ? m.getColumnName(c) : m.getValueAt(r, c);
							if (v instanceof Number n) row.createCell(c).setCellValue(n.doubleValue());
							else row.createCell(c).setCellValue(v == null ? "" : v.toString());
						}
					}
					File file = File.createTempFile("table", ".xls");
					try (FileOutputStream out = new FileOutputStream(file)) {
						book.write(out);
					}
					Desktop.getDesktop().open(file);
				} catch (Exception ex) {
					Dialogs.exception(ex);
				}
			}
		});
		getActionMap().put("clone", new AbstractAction("Clone") {
			public void actionPerformed(ActionEvent e) { ProjectAction.window(title.getText(), table(table.getModel())); }
		});
		display(this, null, null);
	}

	private static JXTable table(TableModel model) {
		JXTable t = new JXTable();
		if (model != null) t.setModel(model);
		t.setDefaultRenderer(Object.class, new DefaultTableCellRenderer() {
			protected void setValue(Object value) { super.setValue(value instanceof Number ? RendererUtil.format(value) : value); }
		});
		return t;
	}

	/** Shows the table in the table view built last. */
	public static void display(String name, TableModel model) {
		if (active == null) ProjectAction.message("The table view is not open.");
		else display(active, name, model);
	}

	private static void display(TableView view, String name, TableModel model) {
		active = view;
		view.title.setText(name);
		if (model != null) view.table.setModel(model);
		view.getActionMap().get("open-in-excel").setEnabled(model != null);
		view.getActionMap().get("clone").setEnabled(model != null);
	}
}
