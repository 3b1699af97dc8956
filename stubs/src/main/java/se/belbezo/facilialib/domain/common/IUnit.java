/* Stand-in for the host framework: a unit of measure with a symbol and a full name. */
package se.belbezo.facilialib.domain.common;

public interface IUnit {
    String getName();
    String getFullName();
}
