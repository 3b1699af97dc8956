/* Stand-in for the host framework: a tree node holding a nuclide, shown by its name and half-life. */
package se.belbezo.ecolego.ui.component.tree;

import se.belbezo.facilialib.domain.common.INuclide;

public class NuclideTreeNode extends DataObjectTreeNode {
    public NuclideTreeNode(INuclide nuclide) {
        super(nuclide);
    }

    @Override
    public String toString() {
        INuclide nuclide = (INuclide) getDataObject();
        return nuclide.getName() + " (T\u00bd " + nuclide.getHalfLife() + " y)";
    }
}
