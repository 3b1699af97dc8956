/* Stand-in for the host framework: lists the files of the user's model library, removes the one selected, or imports a library zip into it. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.io.File;
import javax.swing.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ManageLibraryAction extends ProjectAction {
	public ManageLibraryAction() { super("ManageLibraryAction"); }

	public void actionPerformed(java.awt.event.ActionEvent e) { perform(null); }

	protected void perform(EcolegoProject ignored) {
		File dir = EcolegoWorkspacePersistence.getUserLibraryDir(true), zip;
		JList<String> parts = new JList<>(dir.list());
		Object[] options = { "Remove", "Import library...", "Close" };
		int choice = JOptionPane.showOptionDialog(Workbench.getFrame(), new Object[] { "Library " + dir + ":", new JScrollPane(parts) },
				(String) getValue(NAME), 0, JOptionPane.PLAIN_MESSAGE, null, options, options[2]);
		if (choice == 0 && parts.getSelectedValue() != null) new File(dir, parts.getSelectedValue()).delete();
		if (choice != 1 || (zip = ExportArchiveAction.choose(false, null)) == null) return;
		try {
			((EcolegoWorkspacePersistence) Workspace.getWorkspace().getWorkspacePersistence()).importLibraryFiles(zip, dir);
		} catch (Exception ex) {
			Dialogs.exception(ex);
		}
	}
}
