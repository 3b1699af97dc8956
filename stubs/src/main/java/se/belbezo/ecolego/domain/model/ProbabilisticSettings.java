/* Stand-in for the host framework: settings of probabilistic simulations as bound bean properties. */
package se.belbezo.ecolego.domain.model;

public class ProbabilisticSettings extends Bean {
    public static final Setting SETTING_NUMBER_OF_SIMULATIONS = new Setting("numberOfSimulations", "Number of simulations");
    public static final Setting SETTING_RANDOM_SEED = new Setting("randomSeed", "Random seed");
    private Integer numberOfSimulations = 100;
    private Long randomSeed;

    public Integer getNumberOfSimulations() { return numberOfSimulations; }

    public void setNumberOfSimulations(Integer n) {
        Integer old = numberOfSimulations;
        numberOfSimulations = n;
        pcs.firePropertyChange("numberOfSimulations", old, n);
    }

    /** The seed of the draws; null draws differently each run. */
    public Long getRandomSeed() { return randomSeed; }
    public void setRandomSeed(Long s) { Long old = randomSeed; randomSeed = s; pcs.firePropertyChange("randomSeed", old, s); }
}
