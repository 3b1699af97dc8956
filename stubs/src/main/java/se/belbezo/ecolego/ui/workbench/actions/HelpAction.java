/* Stand-in for the host framework: opens a view's help page: the page the bundle of the defaults key "wiki.bundle"
   names under the view's class name (else "<simple name>.html"), in the folder of "wiki.url.local"; in the browser,
   or in a plain HTML window where none starts. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.net.URI;
import java.util.ResourceBundle;
import javax.swing.*;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;

public class HelpAction extends AbstractAction {
	private final Class<?> context;

	public HelpAction(Class<?> context) {
		super("HelpAction");
		this.context = context;
		ActionRepository.decorate(this, "HelpAction");
	}

	public void actionPerformed(ActionEvent e) {
		String page = context.getSimpleName() + ".html";
		try {
			page = ResourceBundle.getBundle(Resources.getDefaultString("wiki.bundle")).getString(context.getName());
		} catch (RuntimeException notNamed) { // the default page name stays
		}
		URI uri = URI.create(Resources.getDefaultString("wiki.url.local")).resolve(page);
		JEditorPane pane = new JEditorPane();
		try {
			Desktop.getDesktop().browse(uri);
			return;
		} catch (Exception noBrowser) {
			try {
				pane.setPage(uri.toURL());
			} catch (Exception noPage) {
				pane.setText("No help page at " + uri);
			}
		}
		pane.setEditable(false);
		ProjectAction.window(String.valueOf(getValue(NAME)), pane);
	}
}
