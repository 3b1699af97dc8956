/* Stand-in for the host framework: standard message dialogs. An exception is logged and shown with its message and,
   in a scrolling area, its stack trace (only logged when there is no display). */
package se.belbezo.facilialib.gui.util.dialogs;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;

public final class Dialogs {

	private Dialogs() {
	}

	public static void exception(Throwable t) {
		exception(Workbench.getFrame(), null, t);
	}

	public static void exception(Component parent, String message, Throwable t) {
		String text = message != null ? message : t.getMessage() != null ? t.getMessage() : t.toString();
		Resources.log(text, t);
		if (GraphicsEnvironment.isHeadless()) {
			return;
		}
		StringWriter trace = new StringWriter();
		t.printStackTrace(new PrintWriter(trace));
		JTextArea area = new JTextArea(trace.toString());
		area.setEditable(false);
		JScrollPane details = new JScrollPane(area);
		details.setPreferredSize(new Dimension(500, 200));
		JOptionPane.showMessageDialog(parent, new Object[] { text, details }, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
