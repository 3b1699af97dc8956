/* Stand-in for the host framework: settings of probabilistic simulations as bound bean properties. */
package se.belbezo.ecolego.domain.model;

public class ProbabilisticSettings extends Bean {
    public static final Setting SETTING_NUMBER_OF_SIMULATIONS = new Setting("numberOfSimulations", "Number of simulations");
    private Integer numberOfSimulations = 100;

    public Integer getNumberOfSimulations() { return numberOfSimulations; }

    public void setNumberOfSimulations(Integer n) {
        Integer old = numberOfSimulations;
        numberOfSimulations = n;
        pcs.firePropertyChange("numberOfSimulations", old, n);
    }
}
