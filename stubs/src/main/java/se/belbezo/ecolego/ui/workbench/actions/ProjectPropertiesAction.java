/* Stand-in for the host framework: a plain dialog editing the selected project's name, author and description. */
package se.belbezo.ecolego.ui.workbench.actions;

import javax.swing.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class ProjectPropertiesAction extends ProjectAction {
	public ProjectPropertiesAction() { super("ProjectPropertiesAction"); }

	protected void perform(EcolegoProject project) {
		ProjectProperties props = project.getDataModel().getProjectProperties();
		JTextField name = new JTextField(project.getName(), 30), author = new JTextField(props.getAuthor());
		JTextArea description = new JTextArea(props.getComment(), 6, 30);
		if (JOptionPane.showConfirmDialog(Workbench.getFrame(), new Object[] { "Name", name, "Author", author, "Description", new JScrollPane(description) },
				(String) getValue(NAME), JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) return;
		try {
			project.setName(name.getText().trim());
		} catch (java.beans.PropertyVetoException e) {
			message(e.getMessage());
		}
		props.setAuthor(author.getText());
		props.setComment(description.getText());
	}
}
