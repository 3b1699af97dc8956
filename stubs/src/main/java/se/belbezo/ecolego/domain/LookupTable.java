/* Stand-in for the host framework: a lookup table block whose value is rows of {x, y}, with its interpolation and whether it repeats. */
package se.belbezo.ecolego.domain;

public class LookupTable extends EntryDataObject<double[][]> {
    public static final String LINEAR = "linear", STEP = "step";
    private String interpolation = LINEAR;
    private boolean cyclic;

    public LookupTable(String name) { super(name); }

    public String getInterpolation() { return interpolation; }
    public void setInterpolation(String i) { String old = interpolation; interpolation = i; pcs.firePropertyChange("interpolation", old, i); }
    public boolean isCyclic() { return cyclic; }
    public void setCyclic(boolean c) { boolean old = cyclic; cyclic = c; pcs.firePropertyChange("cyclic", old, c); }
}
