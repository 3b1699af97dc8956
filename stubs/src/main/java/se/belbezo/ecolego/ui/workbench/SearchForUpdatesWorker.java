/* Stand-in for the host framework: looks for a newer application version at the URL of the defaults key "update.url" (none configured by default) and reports the outcome in the status bar. */
package se.belbezo.ecolego.ui.workbench;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import se.belbezo.facilialib.gui.util.ReportingSwingWorker;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.facilialib.util.StringUtil;

public class SearchForUpdatesWorker extends ReportingSwingWorker<String, Void> {

	public SearchForUpdatesWorker() {
		if (Workbench.getWorkbench() != null) {
			addPropertyChangeListener(Workbench.getWorkbench().getProgressMonitor());
		}
	}

	/** Reads the first line of the update source: the latest version's number. */
	@Override
	protected String doInBackground() throws Exception {
		String url = Resources.getDefaultString("update.url");
		if (StringUtil.isEmpty(url)) {
			firePropertyChange("message", null, "No update source is configured");
			return null;
		}
		firePropertyChange("message", null, "Searching for updates...");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
			String latest = in.readLine();
			latest = latest == null ? "" : latest.trim();
			String current = getClass().getPackage().getImplementationVersion();
			firePropertyChange("message", null, latest.isEmpty() || latest.equals(current) ? "No updates found"
					: "Version " + latest + " is available" + (current == null ? "" : " (this is " + current + ")"));
			return latest;
		} catch (Exception e) {
			firePropertyChange("message", null, "Update search failed: " + e.getMessage());
			throw e;
		}
	}
}
