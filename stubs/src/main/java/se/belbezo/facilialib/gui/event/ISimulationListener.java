/* Stand-in for the host framework: listener told of simulation state changes and errors (on the event dispatch thread). */
package se.belbezo.facilialib.gui.event;

public interface ISimulationListener {
	void simulationStateChange(SimulationEvent event);

	void simulationError(SimulationEvent event);
}
