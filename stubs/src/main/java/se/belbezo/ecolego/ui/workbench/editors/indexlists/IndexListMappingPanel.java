/* Stand-in for the host framework: only the cell editor of the index list mapping table is used here. */
package se.belbezo.ecolego.ui.workbench.editors.indexlists;

import javax.swing.*;
import se.belbezo.ecolego.domain.EcolegoIndexList;

public class IndexListMappingPanel {
    /** Chooses one of the indices of the mapped list. */
    @SuppressWarnings("serial")
    public static class IndexCellEditor extends DefaultCellEditor {
        public IndexCellEditor(EcolegoIndexList mappedList) {
            super(new JComboBox<>(mappedList.toArray()));
        }
    }
}
