/* Stand-in for the host framework: asks the library server for a newer library (SearchForLibraryUpdatesWorker), or
   says that none is configured when the defaults' "library.svn.host" is empty. */
package se.belbezo.ecolego.ui.workbench.actions;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.SearchForLibraryUpdatesWorker;
import se.belbezo.facilialib.resources.Resources;

public class CheckForLibraryUpdatesAction extends ProjectAction {
	public CheckForLibraryUpdatesAction() { super("CheckForLibraryUpdatesAction"); }
	public void actionPerformed(java.awt.event.ActionEvent e) { perform(null); }

	protected void perform(EcolegoProject ignored) {
		if (Resources.getDefaultString("library.svn.host") == null || Resources.getDefaultString("library.svn.host").isBlank()) message("No library server is configured.");
		else new SearchForLibraryUpdatesWorker().execute();
	}
}
