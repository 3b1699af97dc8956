/* Stand-in for the host framework: the value of a time point: a time in the simulation time unit. */
package se.belbezo.facilialib.domain.time;

public class TimePointValue {
    private final double time;

    public TimePointValue(double time) { this.time = time; }

    public double getTime() { return time; }
    public String toString() { return Double.toString(time); }
}
