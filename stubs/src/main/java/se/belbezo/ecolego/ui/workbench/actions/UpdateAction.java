/* Stand-in for the host framework: installs an update the plain way: opens where the newer version is to be had (the
   update descriptor's second line) with the desktop, and marks the update so the next start shows the changelog. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.awt.Desktop;
import java.net.URI;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.facilialib.resources.Resources;

public class UpdateAction extends ProjectAction {
	public UpdateAction() { super("UpdateAction"); }
	public void actionPerformed(java.awt.event.ActionEvent e) { perform(null); }
	protected void perform(EcolegoProject ignored) {
		Object location = getValue("update.location");
		try {
			if (location == null) throw new IllegalStateException("No update has been found.");
			Desktop.getDesktop().browse(new URI(location.toString()));
			Resources.putBooleanPreference("update.updated", true);
		} catch (Exception ex) {
			message("The update could not be started: " + ex.getMessage());
		}
	}
}
