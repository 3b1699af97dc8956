/* Stand-in for the host framework: the shared simulation queue. Tasks run one at a time on a worker thread (the plain
   engine of Task); results go into the project's ResultModel; task, state and error events and the "idle" and
   "progress" (percent of the running task) property changes reach their listeners on the event dispatch thread. */
package se.belbezo.ecolego.simulation;

import java.awt.EventQueue;
import java.beans.*;
import java.util.List;
import java.util.concurrent.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.simulation.model.ResultModel;
import se.belbezo.ecolego.simulation.server.EServerType;
import se.belbezo.facilialib.gui.event.*;

public class SimulationManager {
	private static final SimulationManager instance = new SimulationManager();
	private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private final List<ITaskListener> taskListeners = new CopyOnWriteArrayList<>();
	private final List<ISimulationListener> listeners = new CopyOnWriteArrayList<>();
	private final List<Task> tasks = new CopyOnWriteArrayList<>();
	private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "simulation");
		t.setDaemon(true);
		return t;
	});
	private EServerType serverType = EServerType.INTERNAL;

	public static SimulationManager getInstance() { return instance; }
	public boolean isIdle() { return tasks.isEmpty(); }
	public void stop() { tasks.forEach(Task::cancel); }

	public void setCurrentServerType(EServerType type) {
		EServerType old = serverType;
		pcs.firePropertyChange("currentServerType", old, serverType = type);
	}

	/** Queues a simulation of the project. */
	public void run(EcolegoProject project) {
		Task task = new Task(project);
		edt(() -> {
			tasks.add(task);
			taskListeners.forEach(l -> l.taskAdded(task));
			fireIdle();
			executor.execute(() -> {
				edt(() -> {
					if (task.isCancelled()) return;
					taskListeners.forEach(l -> l.taskStarted(task));
					fire(task.getName() + ": simulating...", false);
				});
				if (!task.isCancelled()) task.run(p -> edt(() -> pcs.firePropertyChange("progress", -1, p)));
				edt(() -> finish(task));
			});
		});
	}

	private void finish(Task task) {
		String message = task.getName() + ": simulation stopped";
		if (!task.isCancelled()) {
			ResultModel results = task.getProject().getSimulationModel().getResultModel();
			results.setResults(task.results, task.scenarios, task.draws);
			task.errors.forEach(error -> fire(error, true));
			taskListeners.forEach(l -> l.taskCompleted(task));
			message = task.getName() + ": simulation completed, " + task.scenarios.size() + " realisations of " + task.results.size() + " outputs, " + task.errors.size() + " errors";
		}
		tasks.remove(task);
		taskListeners.forEach(l -> l.taskRemoved(task));
		fireIdle();
		fire(message, false);
	}

	private void fire(String message, boolean error) {
		SimulationEvent event = new SimulationEvent(this, message);
		listeners.forEach(l -> { if (error) l.simulationError(event); else l.simulationStateChange(event); });
	}

	private void fireIdle() { pcs.firePropertyChange("idle", !isIdle(), isIdle()); }

	private static void edt(Runnable r) {
		if (EventQueue.isDispatchThread()) r.run();
		else EventQueue.invokeLater(r);
	}

	public void addTaskListener(ITaskListener l) { taskListeners.add(l); }
	public void removeTaskListener(ITaskListener l) { taskListeners.remove(l); }
	public void addSimulationListener(ISimulationListener l) { listeners.add(l); }
	public void removeSimulationListener(ISimulationListener l) { listeners.remove(l); }
	public void addPropertyChangeListener(PropertyChangeListener l) { pcs.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { pcs.removePropertyChangeListener(l); }
}
