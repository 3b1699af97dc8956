/* Stand-in for the host framework: listener of the simulation task queue (called on the event dispatch thread). */
package se.belbezo.ecolego.simulation;

public interface ITaskListener {
	void taskAdded(Task task);

	void taskStarted(Task task);

	void taskCompleted(Task task);

	void taskRemoved(Task task);
}
