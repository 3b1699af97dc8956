/* Stand-in for the host framework: describes one setting: its bean property key and its display name. */
package se.belbezo.ecolego.domain.model;

public record Setting(String getKey, String getName) {
    public String toString() { return getName; }
}
