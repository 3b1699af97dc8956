/* Stand-in for the host framework: the solver settings page. The host's solver is not part of this program and the
   plain simulation has no solver settings, which this page says. */
package se.belbezo.ecolego.ui.workbench.editors.settings.simulation;

import javax.swing.*;

public class SolverSimulationSettingsPanel {
    private final JPanel view = new JPanel();

    public SolverSimulationSettingsPanel() {
        view.add(new JLabel("Outputs are evaluated directly at each time point; there are no solver settings."));
    }

    public JPanel getView() { return view; }
}
