/* Stand-in for the host framework: a filter panel that filters a SwingX list or table through a RowFilter. */
package se.belbezo.ecolego.ui.component.filter;

import java.util.List;
import javax.swing.JViewport;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTable;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractRowFilterPanel<M, C> extends AbstractFilterPanel<M, C, RowFilter> {
    protected JViewport viewport;

    /** Shows the rows that pass all active filters; a disabled panel shows every row. */
    @Override
    public void refreshFilters() {
        if (!silent) setRowFilter(enabled ? RowFilter.andFilter((List) getFilters()) : null);
    }

    /** Finds the viewport the filtered component scrolls in. */
    protected void findViewport() {
        viewport = filteredComponent instanceof java.awt.Component c
                ? (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, c) : null;
    }

    /** Filters the component's rows (null shows all) and keeps the selected row in view. */
    protected void setRowFilter(RowFilter filter) {
        if (filteredComponent instanceof JXList list) {
            if (list.getRowSorter() == null) list.setAutoCreateRowSorter(true);
            list.setRowFilter(filter);
            if (viewport != null && list.getSelectedIndex() >= 0) list.ensureIndexIsVisible(list.getSelectedIndex());
        } else if (filteredComponent instanceof JXTable table) {
            table.setRowFilter(filter);
            if (viewport != null && table.getSelectedRow() >= 0) table.scrollRowToVisible(table.getSelectedRow());
        }
    }
}
