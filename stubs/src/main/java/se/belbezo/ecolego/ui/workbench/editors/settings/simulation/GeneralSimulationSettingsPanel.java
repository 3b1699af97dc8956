/* Stand-in for the host framework: the general simulation settings: start and end time. The plain simulation
   (ecolego.simulation.Task) uses 101 evenly spaced times, so the other settings are shown disabled. */
package se.belbezo.ecolego.ui.workbench.editors.settings.simulation;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;
import javax.swing.*;
import org.jdesktop.swingx.JXDatePicker;
import se.belbezo.ecolego.domain.model.SimulationSettings;

public class GeneralSimulationSettingsPanel {
    protected JTextField startTimeTF, endTimeTF, discreteTimePointsTF;
    protected JLabel startTimeUnitL, endTimeUnitL;
    protected JXDatePicker startDateDP, endDateDP;
    protected JComboBox<String> outputOptionsCB;
    protected JComponent timeSeriesP;
    protected JCheckBox addLookupTableCB;
    protected JPanel view;

    protected void createComponents() {
        startTimeTF = new JTextField(8);
        endTimeTF = new JTextField(8);
        startTimeUnitL = new JLabel();
        endTimeUnitL = new JLabel();
        timeSeriesP = new JPanel();
        for (JComponent c : new JComponent[] {startDateDP = new JXDatePicker(), endDateDP = new JXDatePicker(),
                outputOptionsCB = new JComboBox<>(new String[] {"101 time points from start to end time"}),
                discreteTimePointsTF = new JTextField(), addLookupTableCB = new JCheckBox()})
            c.setEnabled(false);
    }

    protected void buildView() {
        createComponents();
        DefaultFormBuilder b = new DefaultFormBuilder(new FormLayout("right:pref,3dlu,60dlu,3dlu,pref"));
        b.setDefaultDialogBorder();
        b.append(SimulationSettings.SETTING_START_TIME.getName(), startTimeTF, startTimeUnitL);
        b.append(SimulationSettings.SETTING_END_TIME.getName(), endTimeTF, endTimeUnitL);
        b.append(SimulationSettings.SETTING_OUTPUT_OPTIONS.getName(), outputOptionsCB, 3);
        view = b.getPanel();
    }

    public JPanel getView() {
        if (view == null) buildView();
        return view;
    }

    public void readValues(SimulationSettings s) {
        getView();
        startTimeTF.setText(String.valueOf(s.getStartTime()));
        endTimeTF.setText(String.valueOf(s.getEndTime()));
        startTimeUnitL.setText(s.getTimeUnit().getName());
        endTimeUnitL.setText(s.getTimeUnit().getName());
    }

    /** Throws IllegalArgumentException for times that are not numbers or not in order. */
    public void storeValues(SimulationSettings s) {
        double start = Double.parseDouble(startTimeTF.getText().trim()), end = Double.parseDouble(endTimeTF.getText().trim());
        if (end <= start) throw new IllegalArgumentException("The end time must be after the start time");
        s.setStartTime(start);
        s.setEndTime(end);
    }
}
