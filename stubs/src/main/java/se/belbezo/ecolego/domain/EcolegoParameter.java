/* Stand-in for the host framework: a parameter block with a number per index combination and, for probabilistic runs, a
   distribution written as "normal(mean, sd)", "lognormal(mean, sd)", "uniform(min, max)" or "triangular(min, mode, max)". */
package se.belbezo.ecolego.domain;

public class EcolegoParameter extends EntryDataObject<Double> {
    private String distribution;

    public EcolegoParameter(String name) { super(name); }

    public String getDistribution() { return distribution; }
    public void setDistribution(String d) { String old = distribution; distribution = d; pcs.firePropertyChange("distribution", old, d); }
}
