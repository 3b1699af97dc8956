/* Stand-in for the host framework: a time series block whose value is rows of {time, value}, with its interpolation and mode. */
package se.belbezo.ecolego.domain;

public class TimeSeries extends LookupTable {
    public static final String ABSOLUTE = "absolute", RELATIVE = "relative";
    private String mode = ABSOLUTE;

    public TimeSeries(String name) { super(name); }

    public String getMode() { return mode; }
    public void setMode(String m) { String old = mode; mode = m; pcs.firePropertyChange("mode", old, m); }
}
