/*
 * Chooses the tree node type for each value shown in the contaminant tree. INuclide is tested
 * first, so a value that is also an IDataObject still gets a NuclideTreeNode. Other data objects
 * get a DataObjectTreeNode, and anything else, such as a category, gets a plain node wrapping the
 * value.
 */
package se.belbezo.player.ui.view.context;

import javax.swing.tree.DefaultMutableTreeNode;

import se.belbezo.ecolego.ui.component.tree.DataObjectTreeNode;
import se.belbezo.ecolego.ui.component.tree.NuclideTreeNode;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.INuclide;
import se.belbezo.facilialib.gui.component.tree.AbstractTreeNodeFactory;

public class ContaminantTreeNodeFactory extends AbstractTreeNodeFactory<DefaultMutableTreeNode>
{


    /**
     * {@inheritDoc} Creates a tree node for the given value.
     * @see se.belbezo.facilialib.gui.component.tree.AbstractTreeNodeFactory#createFactoryTreeNode(javax.swing.tree.DefaultMutableTreeNode,
     *      java.lang.Object, java.lang.Object)
     */
    @Override
    public DefaultMutableTreeNode createFactoryTreeNode(DefaultMutableTreeNode parent, Object value, Object type)
    {
        
        if(value instanceof INuclide)
        {
            return new NuclideTreeNode((INuclide)value);
        }
        else if(value instanceof IDataObject)
        {
            return new DataObjectTreeNode((IDataObject)value);
        }
        else
        {
            return new DefaultMutableTreeNode(value);
        }
    }
}
