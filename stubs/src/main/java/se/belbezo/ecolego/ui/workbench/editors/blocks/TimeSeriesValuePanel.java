/* Stand-in for the host framework: edits the rows {time, value} of a time series, as the lookup table panel does. */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import java.awt.FlowLayout;
import javax.swing.*;

@SuppressWarnings("serial")
public class TimeSeriesValuePanel extends LookupTableValuePanel {
    /** What the simulation does with the rows: linear interpolation, constant outside the series. */
    protected JComboBox<String> modeCB, interpolationCB;

    protected String[] columns() { return new String[] {"Time", "Value"}; }

    protected void createComponents() {
        super.createComponents();
        interpolationCB = optionCB;
        modeCB = new JComboBox<>(new String[] {"Constant outside the series"});
        modeCB.setEnabled(false);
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
