/* Stand-in for the host framework: a view shown by the workbench's view manager. */
package se.belbezo.facilialib.gui.workbench;

import javax.swing.JComponent;

public interface IWorkbenchView {
	String getId();

	JComponent getViewComponent();

	void notifyAboutToShow();

	void notifyAboutToHide();
}
