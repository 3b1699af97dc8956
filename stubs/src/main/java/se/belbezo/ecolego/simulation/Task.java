/* Stand-in for the host framework: one queued simulation of a project. The host's solver is not rebuilt: this plain
   engine evaluates each ticked output block (parameters, time series, general variables) at evenly spaced times from
   the settings' start to end time; what it can't evaluate is reported as an error. */
package se.belbezo.ecolego.simulation;

import java.util.*;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.simulation.model.ContextReference;

public class Task {
	private final EcolegoProject project;
	private volatile boolean cancelled;
	final List<String> errors = new ArrayList<>();
	final Map<ContextReference, double[][]> results = new LinkedHashMap<>();

	public Task(EcolegoProject project) { this.project = project; }
	public EcolegoProject getProject() { return project; }
	public String getName() { return project.getName(); }
	public boolean isCancelled() { return cancelled; }
	public void cancel() { cancelled = true; }

	/** Runs off the event dispatch thread; the manager stores the results and errors. */
	void run() {
		double t0 = project.getDataModel().getSimulationSettings().getStartTime(), t1 = project.getDataModel().getSimulationSettings().getEndTime();
		for (OutputReference ref : new ArrayList<>(project.getDataModel().getOutputs())) {
			if (cancelled) return;
			try {
				if (!(ref.getDataObject() instanceof EntryDataObject<?> e)) throw new IllegalArgumentException("not a block with values");
				List<Object[]> combos = DomainUtil.getIndexCombinations(e);
				double[][] run = new double[101][combos.size() + 1];
				for (int i = 0; i <= 100; i++) {
					run[i][0] = t0 + (t1 - t0) * i / 100;
					for (int c = 0; c < combos.size(); c++) run[i][c + 1] = value(e, combos.get(c), run[i][0]);
				}
				results.put(ref.getContext(), run);
			} catch (IllegalArgumentException ex) {
				errors.add(ref.getName() + ": " + ex.getMessage());
			}
		}
	}

	private static double value(EntryDataObject<?> e, Object[] idx, double t) {
		Object v = e.getValue(idx);
		if (v instanceof Number n) return n.doubleValue();
		if (v instanceof EntryDataObject<?> s) return value(s, s.getIndexLists().isEmpty() ? new Object[0] : idx, t);
		if (e instanceof TimeSeries && v instanceof double[][] rows && rows.length > 0) { // linear, constant outside
			int i = 0;
			while (i < rows.length - 1 && rows[i + 1][0] <= t) i++;
			if (i == rows.length - 1 || t <= rows[i][0]) return rows[i][1];
			return rows[i][1] + (rows[i + 1][1] - rows[i][1]) * (t - rows[i][0]) / (rows[i + 1][0] - rows[i][0]);
		}
		throw new IllegalArgumentException(v == null ? "no value" : "a value the plain engine can't evaluate");
	}
}
