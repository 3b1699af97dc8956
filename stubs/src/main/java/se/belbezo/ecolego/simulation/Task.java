/* Stand-in for the host framework: one queued simulation of a project. The host's solver is not rebuilt: this plain
   engine evaluates each ticked output's object at 101 evenly spaced times from the settings' start to end time: a
   parameter's value, a lookup table or time series interpolated as its options say, a general variable's selected
   object's value. A deterministic run is one realisation; otherwise there are numberOfSimulations realisations, each
   drawing every parameter that has a distribution; with scenarios on, all of that once per scenario. What it can't
   evaluate is reported as an error. */
package se.belbezo.ecolego.simulation;

import java.util.*;
import java.util.function.IntConsumer;
import java.util.regex.*;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.simulation.model.ContextReference;
import se.belbezo.facilialib.domain.time.TimePointValue;

public class Task {
	private static final Pattern DISTRIBUTION = Pattern.compile("(\\w+)\\((.*)\\)");
	private final EcolegoProject project;
	private volatile boolean cancelled;
	private volatile int progress;
	private Map<EcolegoParameter, Double> drawn = Map.of();
	private double t0;
	final Set<String> errors = new LinkedHashSet<>();
	final Map<ContextReference, List<double[][]>> results = new LinkedHashMap<>();
	final List<String> scenarios = new ArrayList<>();
	final List<Map<EcolegoParameter, Double>> draws = new ArrayList<>();

	public Task(EcolegoProject project) { this.project = project; }
	public EcolegoProject getProject() { return project; }
	public String getName() { return project.getName(); }
	public boolean isCancelled() { return cancelled; }
	public void cancel() { cancelled = true; }
	/** Percent of the realisations done. */

	/** Runs off the event dispatch thread and tells each new percent done; the manager stores the results and errors. */
	void run(IntConsumer progressed) {
		DataModel m = project.getDataModel();
		SimulationSettings s = m.getSimulationSettings();
		double t1 = s.getEndTime();
		t0 = s.getStartTime();
		int n = s.isDeterministic() ? 1 : m.getProbabilisticSettings().getNumberOfSimulations();
		Long seed = m.getProbabilisticSettings().getRandomSeed();
		Random random = seed != null ? new Random(seed) : new Random();
		List<Scenario> runs = s.isScenarios() && !m.getScenarios().isEmpty() ? m.getScenarios() : Collections.singletonList(null);
		List<OutputReference> outputs = new ArrayList<>(m.getOutputs());
		for (int r = 0; r < runs.size() * n; r++) {
			if (cancelled) return;
			drawn = new LinkedHashMap<>();
			if (!s.isDeterministic()) for (EntryDataObject<?> e : m.getFinder().getByTypes(EcolegoParameter.class)) {
				EcolegoParameter p = (EcolegoParameter) e;
				try {
					if (p.getDistribution() != null) drawn.put(p, draw(p.getDistribution(), random));
				} catch (IllegalArgumentException ex) {
					errors.add(p.getName() + ": not a distribution: " + p.getDistribution());
				}
			}
			scenarios.add(runs.get(r / n) == null ? null : runs.get(r / n).getName());
			draws.add(drawn);
			for (OutputReference ref : outputs) {
				try {
					if (!(ref.getDataObject() instanceof EntryDataObject<?> e)) throw new IllegalArgumentException("not a block with values");
					List<Object[]> combos = DomainUtil.getIndexCombinations(e);
					double[][] run = new double[101][combos.size() + 1];
					for (int i = 0; i <= 100; i++) {
						run[i][0] = t0 + (t1 - t0) * i / 100;
						for (int c = 0; c < combos.size(); c++) run[i][c + 1] = value(e, combos.get(c), run[i][0]);
					}
					results.computeIfAbsent(ref.getContext(), c -> new ArrayList<>()).add(run);
				} catch (IllegalArgumentException ex) {
					errors.add(ref.getName() + ": " + ex.getMessage());
				}
			}
			int p = (r + 1) * 100 / (runs.size() * n);
			if (p != progress) progressed.accept(progress = p);
		}
	}

	private double value(EntryDataObject<?> e, Object[] idx, double t) {
		Object v = e.getValue(idx);
		if (drawn.containsKey(e)) return drawn.get(e);
		if (v instanceof Number n) return n.doubleValue();
		if (v instanceof TimePointValue p) return p.getTime();
		if (v instanceof EntryDataObject<?> s) return value(s, s.getIndexLists().isEmpty() ? new Object[0] : idx, t);
		if (e instanceof LookupTable table && v instanceof double[][] rows && rows.length > 0) {
			if (e instanceof TimeSeries ts && TimeSeries.RELATIVE.equals(ts.getMode())) t -= t0;
			double first = rows[0][0], span = rows[rows.length - 1][0] - first;
			if (table.isCyclic() && span > 0) t = first + ((t - first) % span + span) % span;
			int i = 0; // constant outside the rows
			while (i < rows.length - 1 && rows[i + 1][0] <= t) i++;
			if (i == rows.length - 1 || t <= rows[i][0] || LookupTable.STEP.equals(table.getInterpolation())) return rows[i][1];
			return rows[i][1] + (rows[i + 1][1] - rows[i][1]) * (t - rows[i][0]) / (rows[i + 1][0] - rows[i][0]);
		}
		throw new IllegalArgumentException(v == null ? "no value" : "a value the plain engine can't evaluate");
	}

	/** A value drawn from "normal(mean, sd)", "lognormal(mean, sd)", "uniform(min, max)" or "triangular(min, mode, max)". */
	static double draw(String distribution, Random random) {
		Matcher m = DISTRIBUTION.matcher(distribution.trim());
		if (!m.matches()) throw new IllegalArgumentException(distribution);
		double[] a = Arrays.stream(m.group(2).split(",")).mapToDouble(x -> Double.parseDouble(x.trim())).toArray();
		double u = random.nextDouble();
		switch (m.group(1) + a.length) {
		case "normal2": return a[0] + a[1] * random.nextGaussian();
		case "lognormal2": // mean and sd of the value itself
			double s2 = Math.log(1 + a[1] * a[1] / (a[0] * a[0]));
			return Math.exp(Math.log(a[0]) - s2 / 2 + Math.sqrt(s2) * random.nextGaussian());
		case "uniform2": return a[0] + (a[1] - a[0]) * u;
		case "triangular3":
			return u < (a[1] - a[0]) / (a[2] - a[0]) ? a[0] + Math.sqrt(u * (a[2] - a[0]) * (a[1] - a[0]))
					: a[2] - Math.sqrt((1 - u) * (a[2] - a[0]) * (a[2] - a[1]));
		default: throw new IllegalArgumentException(distribution);
		}
	}
}
