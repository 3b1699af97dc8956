/* Stand-in for the host framework: simulation results: the runs (rows of time steps) computed per context; more than one run is a probabilistic result. */
package se.belbezo.ecolego.simulation.model;

import java.util.*;
import se.belbezo.ecolego.domain.model.Bean;

public class ResultModel extends Bean {
    private final Map<ContextReference, List<double[][]>> runs = new LinkedHashMap<>();

    public void addRun(ContextReference context, double[][] values) {
        runs.computeIfAbsent(context, c -> new ArrayList<>()).add(values);
        pcs.firePropertyChange("results", null, context);
    }

    public List<double[][]> getRuns(ContextReference context) { return runs.getOrDefault(context, List.of()); }
    public boolean hasResults() { return runs.values().stream().anyMatch(l -> !l.isEmpty()); }
    public boolean hasProbabilisticResults(ContextReference context) { return getRuns(context).size() > 1; }

    public void clear() {
        runs.clear();
        pcs.firePropertyChange("results", null, null);
    }
}
