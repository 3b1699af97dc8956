/* Stand-in for the host framework: the workbench's view manager, whose component fills the frame's centre. */
package se.belbezo.facilialib.gui.workbench;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

public interface IViewManager {
	void openView(String id);

	IWorkbenchView getSelectedView();

	JComponent getComponent();

	void addChangeListener(ChangeListener l);
}
