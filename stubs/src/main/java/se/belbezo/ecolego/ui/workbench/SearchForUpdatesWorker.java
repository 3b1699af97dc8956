/* Stand-in for the host framework: reads the newest version from the update descriptor at the URL of the defaults key
   "update.url" (first line the version, second line where to get it; none configured by default, and then no network
   call is made), compares it with "application.version" and offers the "update" action when it is newer. */
package se.belbezo.ecolego.ui.workbench;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.Action;
import javax.swing.JOptionPane;

import se.belbezo.facilialib.gui.util.ReportingSwingWorker;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.facilialib.util.StringUtil;

public class SearchForUpdatesWorker extends ReportingSwingWorker<String[], Void> {

	public SearchForUpdatesWorker() {
		if (Workbench.getWorkbench() != null) {
			addPropertyChangeListener(Workbench.getWorkbench().getProgressMonitor());
		}
	}

	/** The descriptor's version and location when that version is newer than the running one, else null. */
	@Override
	protected String[] doInBackground() throws Exception {
		String url = Resources.getDefaultString("update.url");
		if (StringUtil.isEmpty(url)) {
			firePropertyChange("message", null, "No update source is configured");
			return null;
		}
		firePropertyChange("message", null, "Searching for updates...");
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
			String latest = String.valueOf(in.readLine()).trim(), where = in.readLine();
			boolean newer = compare(latest, Resources.getDefaultString("application.version")) > 0;
			firePropertyChange("message", null, newer ? "Version " + latest + " is available" : "No updates found");
			return newer ? new String[] { latest, where } : null;
		} catch (Exception e) {
			firePropertyChange("message", null, "Update search failed: " + e.getMessage());
			throw e;
		}
	}

	/** Compares dotted version numbers part by part; a part that is not a number counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int c = Integer.compare(i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0,
					i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0);
			if (c != 0) return c;
		}
		return 0;
	}

	@Override
	protected void done() {
		super.done();
		try {
			String[] update = isCancelled() ? null : get();
			if (update != null) {
				Action action = ActionRepository.get("update");
				action.putValue("update.location", update[1]);
				if (JOptionPane.showConfirmDialog(Workbench.getFrame(), "Version " + update[0] + " is available. Update now?",
						Resources.getApplicationName(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					action.actionPerformed(null);
				}
			}
		} catch (Exception e) {
			// already reported by super.done()
		}
	}
}
