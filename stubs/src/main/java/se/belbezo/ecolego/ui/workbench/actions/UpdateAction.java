/* Stand-in for the host framework: looks for a newer program version (SearchForUpdatesWorker reports in the status bar). */
package se.belbezo.ecolego.ui.workbench.actions;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.SearchForUpdatesWorker;

public class UpdateAction extends ProjectAction {
	public UpdateAction() { super("UpdateAction"); }
	public void actionPerformed(java.awt.event.ActionEvent e) { perform(null); }
	protected void perform(EcolegoProject ignored) { new SearchForUpdatesWorker().execute(); }
}
