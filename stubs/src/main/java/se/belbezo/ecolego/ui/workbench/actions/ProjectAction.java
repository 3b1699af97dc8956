/* Stand-in for the host framework: base of the host actions here: decorated from the button bundle under a fixed key
   (the key is the name until the bundle gives one); perform runs on the selected project. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.awt.event.ActionEvent;
import javax.swing.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.gui.workbench.*;
import se.belbezo.facilialib.resources.Resources;

public abstract class ProjectAction extends AbstractAction {
	protected ProjectAction(String key) {
		super(key);
		ActionRepository.decorate(this, key);
	}

	public void actionPerformed(ActionEvent e) {
		EcolegoProject project = EcolegoWorkbench.getSelectionManager().getSelectedProject();
		if (project == null) message("No project is selected.");
		else perform(project);
	}

	protected abstract void perform(EcolegoProject project);

	/** Shows the component in a window of its own. */
	public static void window(String title, java.awt.Component content) {
		javax.swing.JFrame frame = new javax.swing.JFrame(title);
		frame.add(new javax.swing.JScrollPane(content));
		frame.setSize(700, 500);
		frame.setVisible(true);
	}

	public static void message(String text) { JOptionPane.showMessageDialog(Workbench.getFrame(), text, Resources.getApplicationName(), JOptionPane.INFORMATION_MESSAGE); }
}
