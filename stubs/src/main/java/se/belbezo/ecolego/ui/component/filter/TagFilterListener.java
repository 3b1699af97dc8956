/* Stand-in for the host framework: sets a tag filter from a tag panel's selected tags and refreshes the panel. */
package se.belbezo.ecolego.ui.component.filter;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import se.belbezo.ecolego.ui.component.EcolegoTagPanel;

public class TagFilterListener implements ListSelectionListener {
    private final EcolegoTagPanel tagPanel;
    private final AbstractFilterPanel<?, ?, ?> panel;
    private final TagFilter filter;

    public TagFilterListener(EcolegoTagPanel tagPanel, AbstractFilterPanel<?, ?, ?> panel, TagFilter filter) {
        this.tagPanel = tagPanel;
        this.panel = panel;
        this.filter = filter;
    }

    public void valueChanged(ListSelectionEvent e) {
        filter.setTags(tagPanel.getSelectedTags());
        panel.checkIsFilterActive();
        panel.refreshFilters();
    }
}
