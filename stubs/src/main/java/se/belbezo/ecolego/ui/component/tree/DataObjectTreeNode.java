/* Stand-in for the host framework: a tree node holding a data object, shown by the object's name. */
package se.belbezo.ecolego.ui.component.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import se.belbezo.facilialib.domain.common.IDataObject;

public class DataObjectTreeNode extends DefaultMutableTreeNode {
    public DataObjectTreeNode(IDataObject dataObject) {
        super(dataObject, false);
    }

    public IDataObject getDataObject() { return (IDataObject) getUserObject(); }

    @Override
    public String toString() { return getDataObject().getName(); }
}
