/* Stand-in for the host framework: the base of the panels that filter a component's rows (M = the data the
   controls are filled from, C = the filtered component, X = the kind of filter). */
package se.belbezo.ecolego.ui.component.filter;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class AbstractFilterPanel<M, C, X> {
    protected C filteredComponent;
    /** While true (during readValues) refreshFilters leaves the filter as it is. */
    protected boolean silent;
    protected boolean enabled;
    private boolean filterActive;
    private boolean filterVisible = true;
    private JComponent view;

    protected AbstractFilterPanel() {
        createComponents();
    }

    protected abstract void createComponents();
    protected abstract JComponent createView();
    protected abstract void checkIsFilterActive();
    /** Refills the filter controls from the model (null clears them). */
    public abstract void readValuesImpl(M model);
    public abstract List<X> getFilters();
    public abstract List<String> getActiveFiltersText();
    public abstract void refreshFilters();

    public JComponent getView() {
        if (view == null) {
            view = createView();
            view.setVisible(filterVisible);
            showFilterActive();
        }
        return view;
    }

    public void readValues(M model) {
        silent = true;
        try {
            readValuesImpl(model);
        } finally {
            silent = false;
        }
        checkIsFilterActive();
        refreshFilters();
    }

    public void setFilteredComponent(C component) {
        filteredComponent = component;
        refreshFilters();
    }

    public void setFiltersEnabled(boolean enabled) {
        this.enabled = enabled;
        refreshFilters();
    }

    public void setFilterVisible(boolean visible) {
        filterVisible = visible;
        if (view != null) view.setVisible(visible);
    }

    protected void setFilterActive(boolean active) {
        filterActive = active;
        showFilterActive();
    }

    private void showFilterActive() {
        if (view != null) view.setToolTipText(filterActive ? String.join(", ", getActiveFiltersText()) : null);
    }

    /** Rechecks whether a filter is active when a combo box's selection changes. */
    public static class FilterActiveComboBoxHandler implements ItemListener {
        private final AbstractFilterPanel<?, ?, ?> panel;
        public FilterActiveComboBoxHandler(AbstractFilterPanel<?, ?, ?> panel) { this.panel = panel; }
        public void itemStateChanged(ItemEvent e) { panel.checkIsFilterActive(); }
    }

    /** Rechecks whether a filter is active when a text component's text changes. */
    public static class FilterActiveTextComponentHandler implements DocumentListener {
        private final AbstractFilterPanel<?, ?, ?> panel;
        public FilterActiveTextComponentHandler(AbstractFilterPanel<?, ?, ?> panel) { this.panel = panel; }
        public void insertUpdate(DocumentEvent e) { panel.checkIsFilterActive(); }
        public void removeUpdate(DocumentEvent e) { panel.checkIsFilterActive(); }
        public void changedUpdate(DocumentEvent e) { panel.checkIsFilterActive(); }
    }
}
