/* Stand-in for the host framework: a named tag on a data object, ordered by name. */
package se.belbezo.facilialib.domain.common;

public interface ITag extends Comparable<ITag> {
    String getName();

    default int compareTo(ITag o) { return getName().compareTo(o.getName()); }

    static ITag of(String name) { return new Named(name); }

    record Named(String getName) implements ITag {
        public String toString() { return getName; }
    }
}
