/* Stand-in for the host framework: identifies a simulation context by its id. */
package se.belbezo.ecolego.simulation.model;

public class ContextReference {
    private final String guid;

    public ContextReference(String guid) { this.guid = guid; }

    public String getGUID() { return guid; }
    public boolean equals(Object o) { return o instanceof ContextReference && ((ContextReference) o).guid.equals(guid); }
    public int hashCode() { return guid.hashCode(); }
    public String toString() { return guid; }
}
