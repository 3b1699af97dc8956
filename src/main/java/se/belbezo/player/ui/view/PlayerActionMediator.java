/*
 * Keeps the enabled state and run tooltip of the player's workbench actions in step with the
 * selected project, its results and the simulation manager. The constructor registers the object
 * on the simulation manager, workspace and selection manager, and dispose removes those
 * registrations. Each relevant property change and every task event funnels into updateActions,
 * which recomputes every managed action from current state rather than from the event. Project
 * modifications also refresh the workbench title. Simulation callbacks only check that they arrive
 * on the event dispatch thread.
 */
package se.belbezo.player.ui.view;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import se.belbezo.ecolego.domain.OutputReference;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.model.ProjectProperties;
import se.belbezo.ecolego.io.SVNRevisions;
import se.belbezo.ecolego.simulation.ITaskListener;
import se.belbezo.ecolego.simulation.SimulationManager;
import se.belbezo.ecolego.simulation.Task;
import se.belbezo.ecolego.simulation.model.ContextReference;
import se.belbezo.ecolego.simulation.model.SimulationUtil;
import se.belbezo.ecolego.ui.component.ToolTipTextFactory;
import se.belbezo.ecolego.ui.workbench.EcolegoSelectionManager;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.domain.workspace.IProject;
import se.belbezo.facilialib.domain.workspace.Workspace;
import se.belbezo.facilialib.gui.event.ISimulationListener;
import se.belbezo.facilialib.gui.event.SimulationEvent;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.gui.workbench.WorkbenchMediator;
import se.belbezo.facilialib.util.CollectionUtil;
import se.belbezo.player.resources.PlayerMessages;

public class PlayerActionMediator extends WorkbenchMediator implements ITaskListener, ISimulationListener {
    
    /**
     * Set on selection-related events. updateActions works out its own value from the current
     * selection instead of reading this field.
     */
    private boolean projectSelected;
    
    
    public PlayerActionMediator() {
        
        SimulationManager.getInstance().addTaskListener(this);
        SimulationManager.getInstance().addPropertyChangeListener(this);
        SimulationManager.getInstance().addSimulationListener(this);
        
        Workspace.getWorkspace().addPropertyChangeListener(this);
        Workbench.getSelectionManager().addPropertyChangeListener(this);
        
        // Runs an initial pass so the actions match the state at creation, before any event
        // arrives.
        updateActions();
    }
    
    
    /**
     * Undoes the constructor's registrations. A null workspace or selection manager is tolerated.
     */
    public void dispose() {
        SimulationManager.getInstance().removeTaskListener(this);
        SimulationManager.getInstance().removePropertyChangeListener(this);
        SimulationManager.getInstance().removeSimulationListener(this);
        
        Workspace workspace = Workspace.getWorkspace();
        if (workspace != null) {
            workspace.removePropertyChangeListener(this);
        }
        if (Workbench.getSelectionManager() != null) {
            Workbench.getSelectionManager().removePropertyChangeListener(this);
        }
    }
    
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The parent class sees every event first. This class then decides whether actions, and
        // possibly the title, need refreshing.
        super.propertyChange(evt);
        String name = evt.getPropertyName();
        // Selection changes, a rename whose source is a project, and any revision event all
        // refresh the actions. For example, renaming a project fires "name" from an IProject and
        // takes this branch.
        if ("selected-project".equals(name) || "selected-data-objects".equals(name) || "selected-output-references".equals(name)
                || (("name".equals(name) && evt.getSource() instanceof IProject))
                || evt.getSource() instanceof SVNRevisions) {
            projectSelected = Workbench.getSelectionManager().getSelectedProject() != null;
            updateActions();
        } else if ("project-modified".equals(name)) {
            updateActions();
            handleWorkbenchTitle();
        } else if (evt.getSource() instanceof ProjectProperties || evt.getSource() == SimulationManager.getInstance()) {
            updateActions();
        }
    }
    
    
    /**
     * Reads all state from the current selection each time, so repeated calls give the same result
     * for the same state.
     */
    private void updateActions() {
        EcolegoProject project = EcolegoWorkbench.getSelectionManager().getSelectedProject();
        // props is null when no project is selected, which makes canRunAll false below.
        ProjectProperties props = project != null ? project.getDataModel().getProjectProperties() : null;
        
        boolean projectSelected = project != null;
        ActionRepository.setEnabled("show-project-properties", projectSelected);
        ActionRepository.setEnabled("add-contaminant", projectSelected);
        // Only disabled here: PlayerParameterView enables "database" while a parameter is selected.
        if (!projectSelected) {
            ActionRepository.setEnabled("database", false);
        }
        ActionRepository.setEnabled("show-simulation-settings", projectSelected);
        ActionRepository.setEnabled("show-probabilistic-settings", projectSelected);
        ActionRepository.setEnabled("show-sensitivity-analysis-settings", projectSelected);
        
        boolean canRunAll = props != null && props.canRun();
        // Stop depends only on the simulation manager being busy, not on whether a project is
        // selected.
        boolean canStop = !SimulationManager.getInstance().isIdle();
        
        ActionRepository.get("run-all").setEnabled(canRunAll);
        ActionRepository.get("stop").setEnabled(canStop);
        
        Action runAll = ActionRepository.get("run-all");
        // The tooltip has three cases. Runnable gives the normal run hint. A project that cannot
        // run gets a tooltip built from its data model. No project gives the no-project message.
        if (!canRunAll) {
            if (project != null) {
                runAll.putValue(Action.SHORT_DESCRIPTION, ToolTipTextFactory.getToolTip(project.getDataModel()));
            } else {
                runAll.putValue(Action.SHORT_DESCRIPTION, PlayerMessages.getString("PlayerActionMediator.RunButtonNoProjectErrorTooltip"));
            }
        } else {
            runAll.putValue(Action.SHORT_DESCRIPTION, PlayerMessages.getString("PlayerActionMediator.RunButtonTooltip"));
        }
        
        // Time-based results only need the selected project to hold any results.
        boolean resultsAvailable = project != null && project.getSimulationModel().getResultModel().hasResults();
        
        // Probabilistic actions depend on the selected output references. The flag becomes true as
        // soon as any of their contexts has probabilistic results, and the loop stops there. If
        // there are no references or no project, it stays false.
        boolean probResultsAvailable = false;
        EcolegoSelectionManager selectionManager = (EcolegoSelectionManager) Workbench.getSelectionManager();
        List<OutputReference> refs = selectionManager.getSelectedOutputReference();
        if (refs != null && project != null) {
            Collection<ContextReference> contexts = SimulationUtil.getContextReferences(refs, true);
            for (ContextReference context : contexts) {
                probResultsAvailable |= project.getSimulationModel().getResultModel().hasProbabilisticResults(context);
                if (probResultsAvailable) {
                    break;
                }
            }
        }
        
        // Actions fetched with get and used without a null check must be registered in the
        // repository.
        ActionRepository.get("save-assessment").setEnabled(resultsAvailable);
        ActionRepository.get("create-time-chart").setEnabled(resultsAvailable);
        ActionRepository.get("create-scatter-chart").setEnabled(resultsAvailable);
        ActionRepository.get("create-histogram").setEnabled(probResultsAvailable);
        ActionRepository.get("create-tornado-chart").setEnabled(probResultsAvailable);
        Action action = ActionRepository.get("create-morris-chart");
        if (action != null) {
            action.setEnabled(probResultsAvailable); // action may not be registered
        }
        action = ActionRepository.get("create-correlation-pie-chart");
        if (action != null) {
            action.setEnabled(probResultsAvailable); // action may not be registered
        }
        action = ActionRepository.get("create-correlation-time-chart");
        if (action != null) {
            action.setEnabled(probResultsAvailable); // action may not be registered
        }
        
        ActionRepository.get("create-time-table").setEnabled(resultsAvailable);
        ActionRepository.get("create-index-table").setEnabled(resultsAvailable);
        ActionRepository.get("create-statistics-table").setEnabled(probResultsAvailable);
        ActionRepository.get("create-correlation-table").setEnabled(probResultsAvailable);
        action = ActionRepository.get("create-correlation-overview-table");
        if (action != null) {
            action.setEnabled(probResultsAvailable); // action may not be registered
        }
        ActionRepository.get("create-raw-data-table").setEnabled(probResultsAvailable);
        ActionRepository.get("create-compare-table").setEnabled(resultsAvailable);
        
        // Importing an archive needs only a project, while exporting one needs results.
        ActionRepository.get("import-archive").setEnabled(projectSelected);
        ActionRepository.get("export-archive").setEnabled(resultsAvailable);
        
        ActionRepository.setEnabled("export-matrix", projectSelected);
        ActionRepository.setEnabled("export-graph", projectSelected);
        
        // The lite report depends only on selected data objects, regardless of the project.
        boolean objectsSelected = !CollectionUtil.isEmpty(selectionManager.getSelectedDataObjects());
        ActionRepository.setEnabled("lite-report", objectsSelected);
        
    }
    
    
    /**
     * Each task lifecycle event refreshes the actions, for example enabling stop once a task
     * leaves the manager non-idle.
     */
    public void taskAdded(Task task) {
        updateActions();
    }
    
    
    public void taskCompleted(Task task) {
        updateActions();
    }
    
    
    public void taskRemoved(Task task) {
        updateActions();
    }
    
    
    public void taskStarted(Task task) {
        updateActions();
    }
    
    
    /**
     * The only handling is a check that the event arrives on the event dispatch thread. Any other
     * thread causes a RuntimeException.
     */
    public void simulationError(SimulationEvent event) {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new RuntimeException("Not on event dispatch thread!");
        }
    }
    
    
    /**
     * Same check as for errors: state changes arriving off the event dispatch thread throw a
     * RuntimeException.
     */
    public void simulationStateChange(SimulationEvent event) {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new RuntimeException("Not on event dispatch thread!");
        }
    }
    
}
