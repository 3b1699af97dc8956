/*
 * Shows data objects grouped under category nodes in a filtered, selectable tree, and writes
 * selection changes back to each object's enabled flag. setData rebuilds the tree model and node
 * factory from a list. handleAdded and handleRemoved then keep the tree in step one object at a
 * time, and both need a prior setData with a non-null list. Enabled objects are added to the
 * selection as they are inserted, so the selection and the objects' flags start out matching.
 */
package se.belbezo.player.ui.view.context;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import se.belbezo.ecolego.presentation.model.WorkspaceTreeNodeFactory;
import se.belbezo.ecolego.ui.component.FilteredTreeSelectPanel;
import se.belbezo.facilialib.domain.common.ICategory;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.IMaterial;
import se.belbezo.facilialib.domain.common.INuclide;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;

public class ContaminantsPanel extends AbstractPanel
{
    private FilteredTreeSelectPanel<IDataObject> selectPanel;

    private ContaminantTreeNodeFactory factory;

    private DefaultTreeModel treeModel;

    public FilteredTreeSelectPanel<IDataObject> getSelectPanel()
    {
        return selectPanel;
    }

    public TreePath[] getSelectionPaths()
    {
        JTree tree = (JTree)selectPanel.getRightComponent();
        return tree.getSelectionPaths();
    }
    @Override
    protected void createComponents()
    {
        selectPanel = new FilteredTreeSelectPanel<IDataObject>();
        // Compares the old and new selected sets and touches only objects whose state changed.
        // Example: old {A,B} and new {B,C} disable A, enable C, and leave B alone.
        selectPanel.addPropertyChangeListener("selected-results", evt ->
        {
            Set<IDataObject> wasEnabled = (Set)evt.getOldValue();
            Set<IDataObject> areEnabled = (Set)evt.getNewValue();
            for (IDataObject d : wasEnabled)
            {
                if(!areEnabled.contains(d))
                {
                    d.setEnabled(false);
                }
            }
            for (IDataObject d : areEnabled)
            {
                if(!wasEnabled.contains(d))
                {
                    d.setEnabled(true);
                }
            }

        });
    }

    public JPanel createView()
    {
        FormLayout layout = new FormLayout("pref:grow", // cols
                "pref:grow"); // rows

        PanelBuilder builder = new BelbezoPanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        builder.add(selectPanel.getView(), cc.xy(1, 1,"f,f"));
        return builder.getPanel();
    }

    
    public void setData(List<? extends IDataObject> model)
    {
        // A null list clears both the factory and the tree model, so handleAdded and handleRemoved
        // must not be called until setData gets a list again.
        if (model == null)
        {
            factory = null;
            treeModel = null;
            this.selectPanel.setModel(treeModel);
        }
        else
        {
            factory = new ContaminantTreeNodeFactory();
            DefaultMutableTreeNode root = factory.createTreeNode(null,new DefaultMutableTreeNode());
            treeModel = new DefaultTreeModel(root);
            // Add all models
            for (IDataObject  d : model)
            {
                this.handleAdded(d);
            }
           
            // The model is handed to the select panel only after every object is inserted, then
            // the filters are reapplied to the full tree.
            this.selectPanel.setModel(treeModel);
            this.selectPanel.refreshFilters();
        
        }
        
    }
    
    public void handleAdded(IDataObject m)
    {
        ICategory category = getCategory(m);
        // A category node is created the first time an object of that category arrives, and
        // inserted at the position findIndex computes among the root's children.
        DefaultMutableTreeNode categoryNode = factory.getNodeForValue(category);
        if (categoryNode == null)
        {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel
                    .getRoot(); 
            categoryNode = factory.createTreeNode(root, category);
            categoryNode.setAllowsChildren(true);
            int index = WorkspaceTreeNodeFactory.findIndex(root, categoryNode);
            treeModel.insertNodeInto(categoryNode,root,index);
        }
        
        DefaultMutableTreeNode node = factory.createTreeNode(categoryNode, m);
        int index = WorkspaceTreeNodeFactory.findIndex(categoryNode,node);
        treeModel.insertNodeInto(node,categoryNode,index);
        // Enabled objects are selected, so the selection mirrors the objects' flags.
        if(m.isEnabled())
        {
            selectPanel.addSelectedObjects(Arrays.asList(m));
        }
       
    }
    
    /**
     * The object must already be in the tree, or the lookup finds no node. A category node left
     * with no children is removed as well.
     */
    public void handleRemoved(IDataObject m)
    {
        DefaultMutableTreeNode node = factory.getNodeForValue(m);
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode)node.getParent();
        factory.removeTreeNode(node);
        treeModel.removeNodeFromParent(node);
        if(parent.getChildCount()==0)
        {
            factory.removeTreeNode(parent);
            treeModel.removeNodeFromParent(parent);
        }
        if(m.isEnabled())
        {
            selectPanel.removeSelectedObjects(Arrays.asList(m));
        }
    }
    
    /**
     * An object's own category wins. Otherwise nuclides go under the radionuclide category and
     * everything else under the generic category.
     */
    private ICategory getCategory(IDataObject m)
    {
        if(m.getCategory()!=null)
        {
            return m.getCategory();
        }
        else if(m instanceof INuclide)
        {
            return IMaterial.CATEGORY_RADIONUCLIDE;
        }
        else
        {
            return IMaterial.CATEGORY_GENERIC;
        }
    }
    

    @Override
    public void disconnect()
    {
        setData(null);
    }


}
