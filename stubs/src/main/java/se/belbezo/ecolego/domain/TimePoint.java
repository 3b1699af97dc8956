/* Stand-in for the host framework: a time point block whose value is a point in simulation time. */
package se.belbezo.ecolego.domain;

import se.belbezo.facilialib.domain.time.TimePointValue;

public class TimePoint extends EntryDataObject<TimePointValue> {
    public TimePoint(String name) { super(name); }
}
