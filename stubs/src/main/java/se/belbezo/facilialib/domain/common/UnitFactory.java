/* Stand-in for the host framework: a small table of units, looked up by symbol or full name. */
package se.belbezo.facilialib.domain.common;

import java.util.List;

public class UnitFactory {
    record Unit(String getName, String getFullName) implements IUnit {
        public String toString() { return getName; }
    }

    private static final List<IUnit> UNITS = List.of(
        new Unit("s", "second"), new Unit("min", "minute"), new Unit("h", "hour"), new Unit("d", "day"),
        new Unit("y", "year"), new Unit("m", "metre"), new Unit("m2", "square metre"), new Unit("m3", "cubic metre"),
        new Unit("kg", "kilogram"), new Unit("Bq", "becquerel"), new Unit("Sv", "sievert"), new Unit("Gy", "gray"),
        new Unit("mol", "mole"), new Unit("-", "dimensionless"));

    public static List<IUnit> getUnits() { return UNITS; }

    public static IUnit getUnit(String name) {
        for (IUnit u : UNITS)
            if (u.getName().equals(name) || u.getFullName().equalsIgnoreCase(name)) return u;
        return null;
    }
}
