/* Stand-in for the host framework: a lookup table block whose value is rows of {x, y}. */
package se.belbezo.ecolego.domain;

public class LookupTable extends EntryDataObject<double[][]> {
    public LookupTable(String name) { super(name); }
}
