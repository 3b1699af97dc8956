/*
 * Wraps the simulation output settings panel in a player view and keeps it bound to the selected
 * project. When the project changes, edits are stored into the old project's data model, the new
 * model is read, and one property listener moves from the old project to the new. A
 * "data-changing" event re-reads the panel from the project selected at that time, and hiding the
 * view stores the panel's values back into it.
 */
package se.belbezo.player.ui.view.output;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXPanel;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.editors.settings.simulation.OutputsSimulationSettingsPanel;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.view.AbstractPlayerView;

/**
 * Definition/selection of model output parameter(s) for the case 
 * that Ecolego Player should evaluate.
 */
public class PlayerOutputView extends AbstractPlayerView
{
  public static final String ID = "player-output";

  OutputsSimulationSettingsPanel outputsP;
  private AddRemoveHandler changeHandler;

  public PlayerOutputView()
  {
    setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/PostProcessingView24.png"));
    setTitle(EcolegoLabels.OUTPUTS);
    setDescription(PlayerMessages.getString("PlayerOutputView.Description"));
    // Passing null as the old project means nothing is stored, but the selected project is read
    // and listened to; outputsP must already exist here or this call fails.
    notifyProjectChanged(null, (EcolegoProject) Workbench.getSelectionManager().getSelectedProject());
  }

  @Override
  protected void createContent()
  {
    outputsP = new OutputsSimulationSettingsPanel();
  }

  @Override
  protected JComponent buildView()
  {
    FormLayout layout = new FormLayout("1dlu:grow", "1dlu:grow");
    PanelBuilder mainBuilder = new BelbezoPanelBuilder(layout, new JXPanel());
    CellConstraints cc = new CellConstraints();
    JPanel view = outputsP.getView();
    view.setBorder(null);
    mainBuilder.add(view, cc.xy(1, 1,"f,f"));
    return PlayerDefaults.configurePanel(mainBuilder);
  }

  public OutputsSimulationSettingsPanel getOutputsPanel() {
    return outputsP;
  }

  @Override
  public Action[] createActions()
  {
    return new Action[]{new HelpAction(getClass())};
  }

  @Override
  public String getId()
  {
    return ID;
  }

  @Override
  public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject)
  {
    // Same project, including both null, does nothing, which avoids storing, re-reading and adding
    // the listener twice.
    if (oldProject != newProject)
    {
      outputsP.storeValues(oldProject != null ? oldProject.getDataModel() : null);
      outputsP.readValues(newProject != null ? newProject.getDataModel() : null);

      // The lazily created handler is a single instance, so removal matches the earlier addition.
      if (oldProject != null) oldProject.removePropertyChangeListener(getChangeHandler());
      if (newProject != null) newProject.addPropertyChangeListener(getChangeHandler());
    }
  }

  private PropertyChangeListener getChangeHandler()
  {
    if (changeHandler == null) changeHandler = new AddRemoveHandler();
    return changeHandler;
  }

  private class AddRemoveHandler implements PropertyChangeListener
  {
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
      // Only "data-changing" events count; the panel reads from the currently selected project
      // rather than the event source, and reads null when none is selected.
      if ("data-changing".equals(evt.getPropertyName()))
      {
        EcolegoProject project = (EcolegoProject) Workbench.getSelectionManager().getSelectedProject();
        if (project != null)
          outputsP.readValues(project.getDataModel());
        else
          outputsP.readValues(null);
      }
    }
  }

  @Override
  public void notifyAboutToHide()
  {
    EcolegoProject currentProject = (EcolegoProject) Workbench.getSelectionManager().getSelectedProject();
    // Storing on hide keeps edits made in this view in the selected project's data model when
    // another view is shown.
    outputsP.storeValues(currentProject != null ? currentProject.getDataModel() : null);
  }

  @Override
  public void notifyAboutToShow()
  {
  }
}
