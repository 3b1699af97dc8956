/* Stand-in for the host framework: edits the rows {time, value} of a time series, as the lookup table panel does. */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import java.awt.FlowLayout;
import javax.swing.*;
import se.belbezo.ecolego.domain.TimeSeries;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.facilialib.domain.common.IDataObject;

@SuppressWarnings("serial")
public class TimeSeriesValuePanel extends LookupTableValuePanel {
    /** The mode (TimeSeries.ABSOLUTE, RELATIVE, in this order) and the interpolation of the series. */
    protected JComboBox<String> modeCB, interpolationCB;

    protected String[] columns() { return new String[] {"Time", "Value"}; }

    protected void createComponents() {
        super.createComponents();
        interpolationCB = optionCB;
        modeCB = new JComboBox<>(new String[] {"Absolute", "Relative"});
    }

    public void readValues(DataModel model, IDataObject d) {
        super.readValues(model, d);
        if (d instanceof TimeSeries t) modeCB.setSelectedIndex(TimeSeries.RELATIVE.equals(t.getMode()) ? 1 : 0);
    }

    public void storeValues(DataModel model, IDataObject d) {
        super.storeValues(model, d);
        if (d instanceof TimeSeries t) t.setMode(modeCB.getSelectedIndex() == 1 ? TimeSeries.RELATIVE : TimeSeries.ABSOLUTE);
    }

    protected JPanel buildOptionsPanel() {
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
        p.add(new JLabel("Mode"));
        p.add(modeCB);
        p.add(new JLabel("Interpolation"));
        p.add(interpolationCB);
        return p;
    }
}
