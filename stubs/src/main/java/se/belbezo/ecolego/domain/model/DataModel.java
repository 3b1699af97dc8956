/* Stand-in for the host framework: a project's data: properties, settings, root subsystem, materials, index lists, outputs. Re-fires all their events. */
package se.belbezo.ecolego.domain.model;

import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;
import se.belbezo.ecolego.domain.*;
import se.belbezo.facilialib.domain.common.AbstractDataObject;
import se.belbezo.facilialib.domain.common.IDataObject;

public class DataModel extends Bean {
    private final PropertyChangeListener forward = pcs::firePropertyChange;
    private final EcolegoProject project;
    private final ProjectProperties projectProperties = new ProjectProperties();
    private final SimulationSettings simulationSettings = new SimulationSettings();
    private final ProbabilisticSettings probabilisticSettings = new ProbabilisticSettings();
    private final SubSystem root = new SubSystem("Root");
    private final MaterialModel materialModel = new MaterialModel();
    private final EcolegoIndexListModel indexListModel = new EcolegoIndexListModel(this);
    private final ObservableList<OutputReference> outputs = new ObservableList<>();
    private final ObservableList<Scenario> scenarios = new ObservableList<>();
    private final DataObjectFinder finder = new DataObjectFinder(this);
    private boolean validationEnabled = true;

    public DataModel(EcolegoProject project) {
        this.project = project;
        root.setParent(this);
        materialModel.setOwner(this);
        outputs.setOwner(this);
        projectProperties.addPropertyChangeListener(forward);
        simulationSettings.addPropertyChangeListener(forward);
        probabilisticSettings.addPropertyChangeListener(forward);
        root.addPropertyChangeListener(forward);
        materialModel.addPropertyChangeListener(forward);
        indexListModel.addPropertyChangeListener(forward);
        outputs.addPropertyChangeListener(forward);
        scenarios.setOwner(this);
        scenarios.addPropertyChangeListener(forward);
        projectProperties.setOwner(this);
    }

    public EcolegoProject getProject() { return project; }
    public ProjectProperties getProjectProperties() { return projectProperties; }
    public SimulationSettings getSimulationSettings() { return simulationSettings; }
    public ProbabilisticSettings getProbabilisticSettings() { return probabilisticSettings; }
    public SubSystem getRootSubSystem() { return root; }
    public MaterialModel getMaterialModel() { return materialModel; }
    public EcolegoIndexListModel getIndexListModel() { return indexListModel; }
    public DataObjectFinder getFinder() { return finder; }
    public List<OutputReference> getOutputs() { return Collections.unmodifiableList(outputs); }
    public void addOutput(OutputReference o) { outputs.add(o); }
    public void removeOutput(OutputReference o) { outputs.remove(o); }
    public List<Scenario> getScenarios() { return Collections.unmodifiableList(scenarios); }
    public void addScenario(Scenario s) { scenarios.add(s); }
    public void removeScenario(Scenario s) { scenarios.remove(s); }
    public boolean isValidationEnabled() { return validationEnabled; }

    public void setValidationEnabled(boolean b) {
        boolean old = validationEnabled;
        validationEnabled = b;
        pcs.firePropertyChange("validationEnabled", old, b);
        indexListModel.validated();
    }

    public static DataModel getDataModel(IDataObject o) { return find(o); }
    public static DataModel getDataModel(EcolegoIndexList list) { return find(list); }

    static DataModel find(Object o) {
        while (o != null && !(o instanceof DataModel)) {
            if (o instanceof AbstractDataObject) o = ((AbstractDataObject) o).getParent();
            else if (o instanceof ObservableList) o = ((ObservableList<?>) o).getOwner();
            else if (o instanceof EcolegoIndexListModel) o = ((EcolegoIndexListModel) o).getParent();
            else o = null;
        }
        return (DataModel) o;
    }
}
