/* Stand-in for the host framework: small Swing helpers. */
package se.belbezo.facilialib.gui.util;

import java.awt.Cursor;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingWorker;

public final class GUIUtil {
	/** The default screen's configuration (null without a display). */
	public static final GraphicsConfiguration CONFIGURATION = GraphicsEnvironment.isHeadless() ? null
			: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
	public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();
	public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	private GUIUtil() {
	}

	/** Appends the items to the model. */
	public static <T> void copyInto(DefaultComboBoxModel<T> model, Collection<? extends T> items) {
		for (T item : items) {
			model.addElement(item);
		}
	}

	/** Starts the workers one after the other: each when the one before it is done. */
	public static void runInSequence(List<ReportingSwingWorker<?, ?>> workers) {
		List<ReportingSwingWorker<?, ?>> queue = new ArrayList<ReportingSwingWorker<?, ?>>(workers);
		for (int i = 0; i < queue.size() - 1; i++) {
			final ReportingSwingWorker<?, ?> next = queue.get(i + 1);
			queue.get(i).addPropertyChangeListener(e -> {
				if ("state".equals(e.getPropertyName()) && e.getNewValue() == SwingWorker.StateValue.DONE) {
					next.execute();
				}
			});
		}
		if (!queue.isEmpty()) {
			queue.get(0).execute();
		}
	}

	/** Shows the panel alone in a frame. */
	public static void showPanel(JComponent panel) {
		JFrame frame = new JFrame(panel.getClass().getSimpleName());
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(panel);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
