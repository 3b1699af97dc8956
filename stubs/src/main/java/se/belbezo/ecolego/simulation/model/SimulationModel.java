/* Stand-in for the host framework: a project's simulation side: its results. */
package se.belbezo.ecolego.simulation.model;

import se.belbezo.ecolego.domain.model.EcolegoProject;

public class SimulationModel {
    private final EcolegoProject project;
    private final ResultModel resultModel = new ResultModel();

    public SimulationModel(EcolegoProject project) { this.project = project; }

    public EcolegoProject getProject() { return project; }
    public ResultModel getResultModel() { return resultModel; }
}
