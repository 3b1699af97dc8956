/* Stand-in for the host framework: makes tree nodes for values (through createFactoryTreeNode) and remembers the
   node made for each value. */
package se.belbezo.facilialib.gui.component.tree;

import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.TreeNode;

public abstract class AbstractTreeNodeFactory<N extends TreeNode> {
	private final Map<Object, N> nodes = new HashMap<Object, N>();

	/** Makes the node for value under parent (null for a root); type is the value's class. */
	public abstract N createFactoryTreeNode(N parent, Object value, Object type);

	public N createTreeNode(N parent, Object value) {
		N node = createFactoryTreeNode(parent, value, value == null ? null : value.getClass());
		nodes.put(value, node);
		return node;
	}

	public N getNodeForValue(Object value) {
		return nodes.get(value);
	}

	public void removeTreeNode(N node) {
		nodes.values().remove(node);
	}
}
