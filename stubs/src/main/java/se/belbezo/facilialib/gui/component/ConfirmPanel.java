/* Stand-in for the host framework: the OK/Cancel button bar of a dialog; OK calls confirm(), Cancel calls cancel()
   on its IConfirmable. OK is the default button of the window the bar is shown in. */
package se.belbezo.facilialib.gui.component;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public class ConfirmPanel extends JPanel {
	private final JButton okButton;
	private final JButton cancelButton;

	public ConfirmPanel(final IConfirmable confirmable) {
		super(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		setOpaque(false);
		okButton = new JButton(new AbstractAction("OK") {
			public void actionPerformed(ActionEvent e) {
				confirmable.confirm();
			}
		});
		cancelButton = new JButton(new AbstractAction("Cancel") {
			public void actionPerformed(ActionEvent e) {
				confirmable.cancel();
			}
		});
		add(okButton);
		add(cancelButton);
		configureAllButtons();
	}

	public JButton getOkButton() {
		return okButton;
	}

	public void setOkEnabled(boolean enabled) {
		okButton.setEnabled(enabled);
	}

	/** Gives both buttons the size of the wider one (call again after replacing a button's action). */
	public void configureAllButtons() {
		AbstractButton[] buttons = { okButton, cancelButton };
		int width = 0;
		int height = 0;
		for (AbstractButton b : buttons) {
			b.setPreferredSize(null);
			Dimension d = b.getPreferredSize();
			width = Math.max(width, d.width);
			height = Math.max(height, d.height);
		}
		for (AbstractButton b : buttons) {
			b.setPreferredSize(new Dimension(width, height));
		}
		revalidate();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		JRootPane root = getRootPane();
		if (root != null) {
			root.setDefaultButton(okButton);
		}
	}
}
