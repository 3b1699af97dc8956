/* Stand-in for the host framework: closing the window cancels its IConfirmable. */
package se.belbezo.facilialib.gui.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import se.belbezo.facilialib.gui.component.IConfirmable;

public class ConfirmableWindowListener extends WindowAdapter {
	private final IConfirmable confirmable;

	public ConfirmableWindowListener(IConfirmable confirmable) {
		this.confirmable = confirmable;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		confirmable.cancel();
	}
}
