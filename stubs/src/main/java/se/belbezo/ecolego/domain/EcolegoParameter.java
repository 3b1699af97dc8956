/* Stand-in for the host framework: a parameter block with a number per index combination. */
package se.belbezo.ecolego.domain;

public class EcolegoParameter extends EntryDataObject<Double> {
    public EcolegoParameter(String name) { super(name); }
}
