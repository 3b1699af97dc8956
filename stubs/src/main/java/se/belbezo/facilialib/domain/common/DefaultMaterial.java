/* Stand-in for the host framework: a generic (non-nuclide) material. */
package se.belbezo.facilialib.domain.common;

public class DefaultMaterial extends AbstractDataObject implements IMaterial {
    public DefaultMaterial(String name) {
        super(name);
        setCategory(CATEGORY_GENERIC);
    }
}
