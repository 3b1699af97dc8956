/* Stand-in for the host framework: a project: name, file, modified flag, data, simulation and presentation models; re-fires their events and marks itself modified on data changes. */
package se.belbezo.ecolego.domain.model;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import se.belbezo.ecolego.io.SVNRevisions;
import se.belbezo.ecolego.presentation.model.PresentationModel;
import se.belbezo.ecolego.simulation.model.SimulationModel;
import se.belbezo.facilialib.domain.workspace.IProject;

public class EcolegoProject extends Bean implements IProject {
    private String name;
    private File projectFile;
    private boolean modified;
    private final DataModel dataModel = new DataModel(this);
    private final SimulationModel simulationModel = new SimulationModel(this);
    private final PresentationModel presentationModel = new PresentationModel();
    private final SVNRevisions revisions = new SVNRevisions(this);

    public EcolegoProject(String name) {
        this.name = name;
        dataModel.addPropertyChangeListener(this::dataChanged);
        presentationModel.getDocumentModel().addPropertyChangeListener(this::dataChanged);
        simulationModel.getResultModel().addPropertyChangeListener(pcs::firePropertyChange);
        revisions.addPropertyChangeListener(pcs::firePropertyChange);
    }

    private void dataChanged(PropertyChangeEvent e) {
        pcs.firePropertyChange(e);
        if ("validationEnabled".equals(e.getPropertyName())) return;
        pcs.firePropertyChange(new PropertyChangeEvent(this, "data-changing", null, e.getSource()));
        setModified(true);
    }

    public static EcolegoProject getProject(Object modelOrDataObject) {
        DataModel m = DataModel.find(modelOrDataObject);
        return m != null ? m.getProject() : null;
    }

    public String getName() { return name; }

    public void setName(String n) throws PropertyVetoException {
        if (n == null || n.isBlank())
            throw new PropertyVetoException("Empty project name", new PropertyChangeEvent(this, "name", name, n));
        String old = name;
        name = n;
        pcs.firePropertyChange("name", old, n);
        if (!n.equals(old)) setModified(true);
    }

    public File getProjectFile() { return projectFile; }

    public void setProjectFile(File f) {
        File old = projectFile;
        projectFile = f;
        pcs.firePropertyChange("projectFile", old, f);
        revisions.refresh();
    }

    public boolean isModified() { return modified; }
    public void setModified(boolean m) { boolean old = modified; modified = m; pcs.firePropertyChange("modified", old, m); }
    public DataModel getDataModel() { return dataModel; }
    public SimulationModel getSimulationModel() { return simulationModel; }
    public PresentationModel getPresentationModel() { return presentationModel; }
    public SVNRevisions getRevisions() { return revisions; }
    public String toString() { return name; }
}
