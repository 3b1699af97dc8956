/* Stand-in for the host framework: the plain-text pane used for descriptions and simulation messages. */
package se.belbezo.ecolego.ui.workbench.views.info;

import java.awt.Insets;
import javax.swing.JEditorPane;

public class InformationPane {
	private InformationPane() {
	}

	public static JEditorPane createInfoPane() {
		JEditorPane pane = new JEditorPane("text/plain", "");
		pane.setMargin(new Insets(4, 4, 4, 4));
		return pane;
	}
}
