/* Stand-in for the host framework: file chooser dialogs and their file filters. */
package se.belbezo.facilialib.gui.util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public final class FileChooserUtil {
	public static final FileFilter EXCEL_FILTER_EXTENDED = new GenericFileFilter("Excel files (*.xls, *.xlsx)", new String[] { "xls", "xlsx" });

	private FileChooserUtil() {
	}

	/** Lets the user pick files (or directories only) starting at defaultFile; null when cancelled. */
	public static File[] showOpenFileChooserDialog(Component parent, File defaultFile, FileFilter filter, boolean directoriesOnly,
			boolean multiSelection) {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(directoriesOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(multiSelection);
		if (filter != null) {
			chooser.setFileFilter(filter);
		}
		if (defaultFile != null) {
			chooser.setSelectedFile(defaultFile.getAbsoluteFile());
		}
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
			return null;
		}
		File[] files = multiSelection ? chooser.getSelectedFiles() : new File[0];
		return files.length > 0 ? files : new File[] { chooser.getSelectedFile() };
	}
}
