/* Stand-in for the host framework: a tree of data objects with a check box on each row and a filter field above
   it. Checked objects form the selection; each change fires "selected-results" (old and new Set<T>). */
package se.belbezo.ecolego.ui.component;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.*;
import javax.swing.*;
import javax.swing.event.*;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import se.belbezo.ecolego.ui.component.tree.DataObjectTreeNode;

public class FilteredTreeSelectPanel<T> {
    private final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private final Set<T> selected = new LinkedHashSet<>();
    private final JTextField filterTF = new JTextField();
    private final JTree tree = new JTree((TreeModel) null);
    private final JCheckBox checkBox = new JCheckBox();
    private final JPanel view = new JPanel(new BorderLayout(0, 3));
    private FilteredModel model;

    public FilteredTreeSelectPanel() {
        tree.setRootVisible(false);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer((t, value, sel, expanded, leaf, row, focus) -> {
            checkBox.setText(value.toString());
            checkBox.setSelected(isChecked(value));
            checkBox.setOpaque(sel);
            checkBox.setBackground(UIManager.getColor("Tree.selectionBackground"));
            checkBox.setForeground(UIManager.getColor(sel ? "Tree.selectionForeground" : "Tree.textForeground"));
            return checkBox;
        });
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                int box = UIManager.getIcon("CheckBox.icon").getIconWidth() + 4;
                if (path != null && e.getX() < tree.getPathBounds(path).x + box) toggle(path.getLastPathComponent());
            }
        });
        filterTF.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) { refreshFilters(); }
            public void removeUpdate(DocumentEvent e) { refreshFilters(); }
            public void changedUpdate(DocumentEvent e) { refreshFilters(); }
        });
        view.add(filterTF, BorderLayout.NORTH);
        view.add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    public JComponent getView() { return view; }
    public Component getRightComponent() { return tree; }

    /** Shows the given tree; objects not in it leave the selection without an event. Null clears the tree. */
    public void setModel(TreeModel treeModel) {
        if (model != null) model.source.removeTreeModelListener(model);
        model = treeModel != null ? new FilteredModel(treeModel) : null;
        Set<T> present = new HashSet<>();
        if (treeModel != null) collect(treeModel, treeModel.getRoot(), present);
        selected.retainAll(present);
        tree.setModel(model);
        expandAll();
    }

    /** Re-applies the filter text to the tree. */
    public void refreshFilters() {
        if (model != null) model.fireChanged();
    }

    public void addSelectedObjects(Collection<T> objects) {
        Set<T> old = new LinkedHashSet<>(selected);
        if (selected.addAll(objects)) fireSelection(old);
    }

    public void removeSelectedObjects(Collection<T> objects) {
        Set<T> old = new LinkedHashSet<>(selected);
        if (selected.removeAll(objects)) fireSelection(old);
    }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) { pcs.addPropertyChangeListener(name, l); }

    private void fireSelection(Set<T> old) {
        tree.repaint();
        pcs.firePropertyChange("selected-results", old, new LinkedHashSet<>(selected));
    }

    /** A row is checked when every object shown in it or below it is selected. */
    private boolean isChecked(Object node) {
        List<T> objects = new ArrayList<>();
        collect(model, node, objects);
        return !objects.isEmpty() && selected.containsAll(objects);
    }

    private void toggle(Object node) {
        List<T> objects = new ArrayList<>();
        collect(model, node, objects);
        if (selected.containsAll(objects)) removeSelectedObjects(objects); else addSelectedObjects(objects);
    }

    @SuppressWarnings("unchecked")
    private void collect(TreeModel m, Object node, Collection<T> into) {
        if (node instanceof DataObjectTreeNode n) into.add((T) n.getUserObject());
        for (int i = 0; i < m.getChildCount(node); i++) collect(m, m.getChild(node, i), into);
    }

    private void expandAll() {
        for (int row = 0; row < tree.getRowCount(); row++) tree.expandRow(row);
    }

    /** The source tree's rows whose text holds the filter text, with their ancestors and children. */
    private class FilteredModel implements TreeModel, TreeModelListener {
        final TreeModel source;
        final EventListenerList listeners = new EventListenerList();

        FilteredModel(TreeModel source) {
            this.source = source;
            source.addTreeModelListener(this);
        }

        boolean matches(Object node) {
            return node.toString().toLowerCase().contains(filterTF.getText().trim().toLowerCase());
        }

        boolean accepts(Object node) {
            if (matches(node)) return true;
            for (int i = 0; i < source.getChildCount(node); i++) if (accepts(source.getChild(node, i))) return true;
            return false;
        }

        List<Object> children(Object parent) {
            boolean all = parent != source.getRoot() && matches(parent);
            List<Object> shown = new ArrayList<>();
            for (int i = 0; i < source.getChildCount(parent); i++) {
                Object child = source.getChild(parent, i);
                if (all || accepts(child)) shown.add(child);
            }
            return shown;
        }

        public Object getRoot() { return source.getRoot(); }
        public Object getChild(Object parent, int index) { return children(parent).get(index); }
        public int getChildCount(Object parent) { return children(parent).size(); }
        public boolean isLeaf(Object node) { return source.isLeaf(node); }
        public int getIndexOfChild(Object parent, Object child) { return children(parent).indexOf(child); }
        public void valueForPathChanged(TreePath path, Object value) { source.valueForPathChanged(path, value); }
        public void addTreeModelListener(TreeModelListener l) { listeners.add(TreeModelListener.class, l); }
        public void removeTreeModelListener(TreeModelListener l) { listeners.remove(TreeModelListener.class, l); }

        void fireChanged() {
            TreeModelEvent e = new TreeModelEvent(this, new Object[] {getRoot()});
            for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) l.treeStructureChanged(e);
            expandAll();
        }

        public void treeNodesChanged(TreeModelEvent e) { fireChanged(); }
        public void treeNodesInserted(TreeModelEvent e) { fireChanged(); }
        public void treeNodesRemoved(TreeModelEvent e) { fireChanged(); }
        public void treeStructureChanged(TreeModelEvent e) { fireChanged(); }
    }
}
