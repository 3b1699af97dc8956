/* Stand-in for the host framework: simulation time span, time unit and simulation type as bound bean properties. */
package se.belbezo.ecolego.domain.model;

import se.belbezo.facilialib.domain.common.IUnit;
import se.belbezo.facilialib.domain.common.UnitFactory;

public class SimulationSettings extends Bean {
    public static final Setting SETTING_START_TIME = new Setting("startTime", "Start time");
    public static final Setting SETTING_END_TIME = new Setting("endTime", "End time");
    public static final Setting SETTING_START_DATE = new Setting("startDate", "Start date");
    public static final Setting SETTING_END_DATE = new Setting("endDate", "End date");
    public static final Setting SETTING_OUTPUT_OPTIONS = new Setting("outputOptions", "Output options");
    public static final Setting SETTING_ADD_LOOKUP_TABLE_TIMEPOINTS = new Setting("addLookupTableTimePoints", "Add lookup table time points");
    public static final Setting SETTING_SIMULATION_TYPE = new Setting("simulationType", "Simulation type");
    public static final String DETERMINISTIC = "deterministic", PROBABILISTIC = "probabilistic", SENSITIVITY = "sensitivityAnalysis";

    private Double startTime = 0.0, endTime = 100.0;
    private IUnit timeUnit = UnitFactory.getUnit("y");
    private String simulationType = DETERMINISTIC;
    private boolean scenarios;

    public Double getStartTime() { return startTime; }
    public void setStartTime(Double t) { Double old = startTime; startTime = t; pcs.firePropertyChange("startTime", old, t); }
    public Double getEndTime() { return endTime; }
    public void setEndTime(Double t) { Double old = endTime; endTime = t; pcs.firePropertyChange("endTime", old, t); }
    public IUnit getTimeUnit() { return timeUnit; }
    public void setTimeUnit(IUnit u) { IUnit old = timeUnit; timeUnit = u; pcs.firePropertyChange("timeUnit", old, u); }
    public boolean isScenarios() { return scenarios; }
    public void setScenarios(boolean s) { boolean old = scenarios; scenarios = s; pcs.firePropertyChange("scenarios", old, s); }
    public String getSimulationType() { return simulationType; }

    public void setSimulationType(String type) {
        String old = simulationType;
        simulationType = type;
        pcs.firePropertyChange("simulationType", old, type);
        for (String t : new String[] {DETERMINISTIC, PROBABILISTIC, SENSITIVITY})
            pcs.firePropertyChange(t, t.equals(old), t.equals(type));
    }

    private void select(String type, boolean on) { if (on) setSimulationType(type); }
    public boolean isDeterministic() { return DETERMINISTIC.equals(simulationType); }
    public void setDeterministic(boolean b) { select(DETERMINISTIC, b); }
    public boolean isProbabilistic() { return PROBABILISTIC.equals(simulationType); }
    public void setProbabilistic(boolean b) { select(PROBABILISTIC, b); }
    public boolean isSensitivityAnalysis() { return SENSITIVITY.equals(simulationType); }
    public void setSensitivityAnalysis(boolean b) { select(SENSITIVITY, b); }
}
