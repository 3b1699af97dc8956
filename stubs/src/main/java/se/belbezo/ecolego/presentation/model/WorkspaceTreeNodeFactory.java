/* Stand-in for the host framework: places tree nodes in name order among their siblings. */
package se.belbezo.ecolego.presentation.model;

import javax.swing.tree.DefaultMutableTreeNode;

public class WorkspaceTreeNodeFactory {
    /** The index at which child goes among parent's other children so that they stay sorted by name. */
    public static int findIndex(DefaultMutableTreeNode parent, DefaultMutableTreeNode child) {
        String name = String.valueOf(child.getUserObject());
        int index = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            DefaultMutableTreeNode sibling = (DefaultMutableTreeNode) parent.getChildAt(i);
            if (sibling != child && String.valueOf(sibling.getUserObject()).compareToIgnoreCase(name) <= 0) index++;
        }
        return index;
    }
}
