/* Stand-in for the host framework: runs a worker under a modal dialog showing its message and progress; Cancel
   cancels the worker. The constructor returns when the worker is done. */
package se.belbezo.facilialib.gui.util.dialogs;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

import se.belbezo.facilialib.gui.util.ReportingSwingWorker;

public class ProgressDialog extends JDialog {

	public ProgressDialog(Frame owner, String message, ReportingSwingWorker<?, ?> worker) {
		super(owner, message, true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		final JLabel label = new JLabel(message);
		final JProgressBar bar = new JProgressBar(0, 100);
		bar.setIndeterminate(true);
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> worker.cancel(true));
		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		content.add(label, BorderLayout.NORTH);
		content.add(bar, BorderLayout.CENTER);
		content.add(cancel, BorderLayout.SOUTH);
		setContentPane(content);
		setSize(360, getPreferredSize().height);
		setLocationRelativeTo(owner);
		worker.addPropertyChangeListener(e -> {
			switch (e.getPropertyName()) {
			case "progress":
				bar.setIndeterminate(false);
				bar.setValue((Integer) e.getNewValue());
				break;
			case "message":
				label.setText(String.valueOf(e.getNewValue()));
				break;
			case "state":
				if (e.getNewValue() == SwingWorker.StateValue.DONE) {
					dispose();
				}
				break;
			default:
			}
		});
		if (worker.getState() == SwingWorker.StateValue.PENDING) {
			worker.execute();
		}
		if (!worker.isDone()) {
			setVisible(true);
		}
	}
}
