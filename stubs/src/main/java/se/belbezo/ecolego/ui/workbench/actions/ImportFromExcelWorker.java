/* Stand-in for the host framework: reads the chosen .xls files with Apache POI into a database model: every row
   below the header of every sheet, laid out as ExcelExportDialog writes them (name, subsystem, value, unit). */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.CancellationException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.*;
import se.belbezo.facilialib.gui.util.ReportingSwingWorker;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.newdb.domain.DefaultDatabaseModel;
import se.belbezo.newdb.domain.IDatabaseModel;

public class ImportFromExcelWorker extends ReportingSwingWorker<IDatabaseModel, Void> {
	private final File[] files;
	private volatile IDatabaseModel model;

	public ImportFromExcelWorker(File[] files) { this.files = files; }

	/** The records read, or null when the import failed or was cancelled. */
	public IDatabaseModel getDatabaseModel() { return model; }

	protected IDatabaseModel doInBackground() throws Exception {
		DefaultDatabaseModel read = new DefaultDatabaseModel();
		DataFormatter text = new DataFormatter();
		for (int f = 0; f < files.length && !isCancelled(); f++) {
			setProgress(100 * f / files.length);
			try (Workbook book = new HSSFWorkbook(new FileInputStream(files[f]))) {
				for (Sheet sheet : book) for (Row row : sheet) {
					Cell value = row.getCell(2);
					if (row.getRowNum() > 0 && !text.formatCellValue(row.getCell(0)).isBlank()) read.add(new IDatabaseModel.Record(text.formatCellValue(row.getCell(0)),
							value != null && value.getCellType() == CellType.NUMERIC ? String.valueOf(value.getNumericCellValue()) : text.formatCellValue(value),
							text.formatCellValue(row.getCell(3)), files[f].getName()));
				}
			}
		}
		return model = isCancelled() ? null : read;
	}

	/** A failed import is shown to the user (the progress dialog closes when the worker is done). */
	protected void done() {
		try {
			get();
		} catch (CancellationException cancelled) { // nothing imported
		} catch (Exception e) {
			Dialogs.exception(e.getCause() != null ? e.getCause() : e);
		}
	}
}
