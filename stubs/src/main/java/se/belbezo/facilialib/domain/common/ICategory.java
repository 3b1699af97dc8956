/* Stand-in for the host framework: a named category of data objects, ordered by name. */
package se.belbezo.facilialib.domain.common;

public interface ICategory extends Comparable<ICategory> {
    String getName();

    default int compareTo(ICategory o) { return getName().compareTo(o.getName()); }

    static ICategory of(String name) { return new Named(name); }

    record Named(String getName) implements ICategory {
        public String toString() { return getName; }
    }
}
