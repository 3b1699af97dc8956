/* Stand-in for the host framework: a simulation state change or error, with its message. */
package se.belbezo.facilialib.gui.event;

import java.util.EventObject;

public class SimulationEvent extends EventObject {
	private final String message;

	public SimulationEvent(Object source, String message) {
		super(source);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
