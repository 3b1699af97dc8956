/* Stand-in for the host framework: sets a category or subsystem filter from a combo box's selection and refreshes
   the filter panel. */
package se.belbezo.ecolego.ui.component.filter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;
import javax.swing.RowFilter;
import se.belbezo.facilialib.domain.common.ICategory;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class ItemFilterListener implements ItemListener {
    private final JComboBox<?> box;
    private final AbstractFilterPanel<?, ?, ?> panel;
    private final RowFilter<?, ?> filter;

    public ItemFilterListener(JComboBox<?> box, AbstractFilterPanel<?, ?, ?> panel, RowFilter<?, ?> filter) {
        this.box = box;
        this.panel = panel;
        this.filter = filter;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED && box.getSelectedItem() != null) return;
        Object item = box.getSelectedItem();
        if (filter instanceof CategoryFilter f) f.setCategory(item instanceof ICategory c ? c : null);
        else if (filter instanceof SubSystemFilter f) f.setSubSystem(item instanceof ISubSystem s ? s : null);
        panel.refreshFilters();
    }
}
