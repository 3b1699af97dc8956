/* Stand-in for the host framework: asks for an .xls file and writes the selected project's blocks of one type to it
   with Apache POI: name (with [index,...] per index combination), subsystem, value, unit. */
package se.belbezo.ecolego.ui.workbench.dialogs.db.parameters;

import java.io.*;
import java.util.Arrays;
import javax.swing.*;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.*;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.newdb.util.EcolegoDatabaseUtil;
import se.belbezo.ecolego.util.Util;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ExcelExportDialog {
    /** The file chooser is always modal: the call returns when the file is written or the export cancelled. */
    public static void show(String typeName, boolean modal) {
        EcolegoProject project = Util.getProject();
        JFileChooser chooser = new JFileChooser();
        if (project == null) return;
        chooser.setSelectedFile(new File(project.getName() + " - " + typeName + ".xls"));
        if (chooser.showSaveDialog(Workbench.getFrame()) != JFileChooser.APPROVE_OPTION) return;
        File file = chooser.getSelectedFile();
        if (!file.getName().toLowerCase().endsWith(".xls")) file = new File(file.getPath() + ".xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet(typeName);
            row(sheet, "Name", "Subsystem", "Value", "Unit");
            for (IDataObject o : project.getDataModel().getFinder().getAll())
                if (o instanceof EntryDataObject<?> e && typeName.equals(DataObjectFactory.getTypeName(o.getClass())))
                    for (Object[] c : DomainUtil.getIndexCombinations(e)) {
                        Object v = e.getValue(c);
                        Cell cell = row(sheet, EcolegoDatabaseUtil.key(e, c), e.getSubSystem() == null ? "" : e.getSubSystem().getName(),
                            "", e.getUnit() == null ? "" : e.getUnit().getName()).getCell(2);
                        if (v instanceof Number n) cell.setCellValue(n.doubleValue());
                        else if (v != null) cell.setCellValue(v instanceof double[][] d ? Arrays.deepToString(d) : v.toString());
                    }
            book.write(out);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(Workbench.getFrame(), "Can't write " + file + ": " + e.getMessage());
        }
    }

    private static Row row(Sheet sheet, String... cells) {
        Row r = sheet.createRow(sheet.getPhysicalNumberOfRows());
        for (int i = 0; i < cells.length; i++) r.createCell(i).setCellValue(cells[i]);
        return r;
    }
}
