/* Stand-in for the host framework: shows the dimensions (index lists) of the entry a value panel edits. */
package se.belbezo.ecolego.ui.workbench.editors;

import javax.swing.JLabel;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.facilialib.domain.common.IDataObject;

public class DimensionPanel {
    private final JLabel label = new JLabel();

    /** The owner value panel reads its entry into this panel. */
    public DimensionPanel(IValuePanel owner) { }

    public JLabel getView() { return label; }

    public void readValues(IDataObject d) {
        label.setText(d instanceof EntryDataObject<?> e ? "Dimensions: " + (e.getIndexLists().isEmpty() ? "none" : e.getIndexLists()) : "");
    }
}
