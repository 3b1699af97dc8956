/* Stand-in for the host framework: connects the parameter database model in the background (the model reports its progress itself); failures go to the status bar, or to a dialog when asked. */
package se.belbezo.ecolego.ui.workbench;

import java.util.concurrent.ExecutionException;

import se.belbezo.facilialib.gui.util.ReportingSwingWorker;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.newdb.domain.DefaultDatabaseModel;

public class ConnectToParameterDatabaseWorker extends ReportingSwingWorker<Void, Void> {

	private final boolean showErrors;

	public ConnectToParameterDatabaseWorker(boolean showErrors) {
		this.showErrors = showErrors;
		if (Workbench.getWorkbench() != null) {
			addPropertyChangeListener(Workbench.getWorkbench().getProgressMonitor());
		}
	}

	@Override
	protected Void doInBackground() throws Exception {
		DefaultDatabaseModel.getModel().connect();
		return null;
	}

	@Override
	protected void done() {
		try {
			get();
		} catch (InterruptedException | ExecutionException e) {
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			Resources.log("Parameter database connection failed", cause);
			firePropertyChange("message", null, "Parameter database connection failed: " + cause.getMessage());
			if (showErrors) {
				Dialogs.exception(cause instanceof Exception ? (Exception) cause : new Exception(cause));
			}
		}
	}
}
