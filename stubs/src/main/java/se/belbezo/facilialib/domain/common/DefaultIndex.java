/* Stand-in for the host framework: a plain index element whose comment is its description. */
package se.belbezo.facilialib.domain.common;

public class DefaultIndex extends AbstractDataObject implements IIndex {
    public DefaultIndex(String name) { super(name); }

    public void setComment(String comment) { setDescription(comment); }
}
