/* Stand-in for the host framework: something that can be confirmed (OK) or cancelled. */
package se.belbezo.facilialib.gui.component;

public interface IConfirmable {
	void confirm();

	void cancel();
}
