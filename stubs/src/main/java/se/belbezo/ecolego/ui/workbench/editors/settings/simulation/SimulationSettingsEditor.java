/* Stand-in for the host framework: a modal dialog editing a project's simulation settings (general and solver pages). */
package se.belbezo.ecolego.ui.workbench.editors.settings.simulation;

import java.awt.BorderLayout;
import javax.swing.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.facilialib.gui.component.*;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class SimulationSettingsEditor implements IConfirmable {
    private JDialog dialog;
    private GeneralSimulationSettingsPanel generalP;
    private SimulationSettings settings;

    protected GeneralSimulationSettingsPanel createGeneralPanel() { return new GeneralSimulationSettingsPanel(); }

    protected SolverSimulationSettingsPanel createSolverPanel() { return new SolverSimulationSettingsPanel(); }

    public void edit(EcolegoProject project, Object object) {
        settings = (SimulationSettings) object;
        generalP = createGeneralPanel();
        generalP.readValues(settings);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("General", generalP.getView());
        tabs.addTab("Solver", createSolverPanel().getView());
        dialog = new JDialog(Workbench.getFrame(), "Simulation settings - " + project.getName(), true);
        dialog.add(tabs);
        dialog.add(new ConfirmPanel(this), BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(Workbench.getFrame());
        dialog.setVisible(true);
    }

    public void confirm() {
        try {
            generalP.storeValues(settings);
            dialog.dispose();
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(dialog, e.getMessage());
        }
    }

    public void cancel() { dialog.dispose(); }
}
