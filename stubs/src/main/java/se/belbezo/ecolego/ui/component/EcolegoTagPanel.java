/* Stand-in for the host framework: a tag picker. Choosing a tag in the combo box selects it; each selected tag
   shows as a button in the button panel that deselects it again. Listeners hear of every change. */
package se.belbezo.ecolego.ui.component;

import java.awt.FlowLayout;
import java.util.*;
import javax.swing.*;
import javax.swing.event.*;
import se.belbezo.facilialib.domain.common.ITag;

public class EcolegoTagPanel {
    private final JComboBox<ITag> comboBox = new JComboBox<>();
    private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
    private final List<ITag> tags = new ArrayList<>();
    private final Set<ITag> selected = new TreeSet<>();
    private final EventListenerList listeners = new EventListenerList();
    private boolean updating;

    public EcolegoTagPanel() {
        buttonPanel.setOpaque(false);
        comboBox.addActionListener(e -> {
            if (!updating && comboBox.getSelectedItem() instanceof ITag tag && selected.add(tag)) changed();
        });
        rebuild();
    }

    public JComboBox<ITag> getComboBox() { return comboBox; }
    public JPanel getButtonPanel() { return buttonPanel; }
    public boolean hasSelectedTags() { return !selected.isEmpty(); }
    public Set<ITag> getSelectedTags() { return new TreeSet<>(selected); }

    /** Offers the given tags; selected tags that are no longer offered are deselected. */
    public void readValues(List<ITag> offered) {
        tags.clear();
        tags.addAll(offered);
        if (selected.retainAll(tags)) changed(); else rebuild();
    }

    public void addListSelectionListener(ListSelectionListener l) { listeners.add(ListSelectionListener.class, l); }

    private void changed() {
        rebuild();
        ListSelectionEvent e = new ListSelectionEvent(this, 0, Math.max(0, tags.size() - 1), false);
        for (ListSelectionListener l : listeners.getListeners(ListSelectionListener.class)) l.valueChanged(e);
    }

    private void rebuild() {
        updating = true;
        DefaultComboBoxModel<ITag> model = new DefaultComboBoxModel<>();
        tags.stream().filter(t -> !selected.contains(t)).forEach(model::addElement);
        model.setSelectedItem(null);
        comboBox.setModel(model);
        comboBox.setEnabled(model.getSize() > 0);
        updating = false;
        buttonPanel.removeAll();
        for (ITag tag : selected) {
            JButton button = new JButton(tag.getName() + " \u00d7");
            button.setToolTipText(EcolegoLabels.REMOVE + " " + tag.getName());
            button.addActionListener(e -> { if (selected.remove(tag)) changed(); });
            buttonPanel.add(button);
        }
        buttonPanel.revalidate();
        buttonPanel.repaint();
    }
}
