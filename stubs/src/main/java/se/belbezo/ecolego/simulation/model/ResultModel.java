/* Stand-in for the host framework: simulation results: the runs (rows of time steps) computed per context, one a
   realisation; the i-th run of each context is realisation i, whose scenario and drawn parameter values are kept. */
package se.belbezo.ecolego.simulation.model;

import java.util.*;
import se.belbezo.ecolego.domain.EcolegoParameter;
import se.belbezo.ecolego.domain.model.Bean;

public class ResultModel extends Bean {
    private final Map<ContextReference, List<double[][]>> runs = new LinkedHashMap<>();
    private final List<String> scenarios = new ArrayList<>();
    private final List<Map<EcolegoParameter, Double>> draws = new ArrayList<>();

    /** Replaces all results by a simulation's: runs per context, and per realisation its scenario (or null) and draws. */
    public void setResults(Map<ContextReference, List<double[][]>> r, List<String> s, List<Map<EcolegoParameter, Double>> d) {
        runs.clear();
        runs.putAll(r);
        scenarios.clear();
        scenarios.addAll(s);
        draws.clear();
        draws.addAll(d);
        pcs.firePropertyChange("results", null, null);
    }

    public List<double[][]> getRuns(ContextReference context) { return runs.getOrDefault(context, List.of()); }
    public List<String> getScenarios() { return Collections.unmodifiableList(scenarios); }
    public List<Map<EcolegoParameter, Double>> getDraws() { return Collections.unmodifiableList(draws); }
    public boolean hasResults() { return runs.values().stream().anyMatch(l -> !l.isEmpty()); }

    /** More realisations than scenarios. */
    public boolean hasProbabilisticResults(ContextReference context) {
        return getRuns(context).size() > Math.max(1, new HashSet<>(scenarios).size());
    }

    public void clear() { setResults(Map.of(), List.of(), List.of()); }
}
