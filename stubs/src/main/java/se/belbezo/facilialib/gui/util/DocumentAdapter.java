/* Stand-in for the host framework: a document listener that routes every kind of change to handleChange. */
package se.belbezo.facilialib.gui.util;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class DocumentAdapter implements DocumentListener {

	public abstract void handleChange(DocumentEvent e);

	public void insertUpdate(DocumentEvent e) {
		handleChange(e);
	}

	public void removeUpdate(DocumentEvent e) {
		handleChange(e);
	}

	public void changedUpdate(DocumentEvent e) {
		handleChange(e);
	}
}
