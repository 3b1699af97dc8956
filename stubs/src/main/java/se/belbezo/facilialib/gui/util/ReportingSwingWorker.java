/* Stand-in for the host framework: a SwingWorker that reports what it does through its bound properties: "progress"
   (0-100) and "message" (a status text, shown by the workbench's progress monitor and by ProgressDialog). When
   doInBackground fails and the subclass does not handle done() itself, the failure is logged and reported as a
   message. */
package se.belbezo.facilialib.gui.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import se.belbezo.facilialib.resources.Resources;

public abstract class ReportingSwingWorker<T, V> extends SwingWorker<T, V> {

	@Override
	protected void done() {
		try {
			get();
		} catch (CancellationException e) {
			firePropertyChange("message", null, "Cancelled");
		} catch (InterruptedException | ExecutionException e) {
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			Resources.log(getClass().getName() + " failed", cause);
			firePropertyChange("message", null, "Failed: " + cause.getMessage());
		}
	}
}
