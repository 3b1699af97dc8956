/* Stand-in for the host framework: a time series block whose value is rows of {time, value}. */
package se.belbezo.ecolego.domain;

public class TimeSeries extends EntryDataObject<double[][]> {
    public TimeSeries(String name) { super(name); }
}
