/*
 * Builds a panel around a scenario view. The view's component fills a growing top row inside a
 * scroll pane, and a bottom row holds three buttons bound to actions from that view's action map.
 * createComponents creates the scenario view and createView reads it, so createComponents must run
 * first. Project changes are passed straight through to the view.
 */
package se.belbezo.player.ui.view.context;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.views.scenario.ScenarioView;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;

/**
 * This class displays scenario settings and lists.
 */
public class ScenarioPanel extends AbstractPanel
{
  /**
   * Null until createComponents assigns it; createView and notifyProjectChanged both dereference
   * it.
   */
  ScenarioView scenarioView;

  @Override
protected JPanel createView()
  {
    JPanel panel = ComponentFactory.createPanel();
    // Five columns: add button, gap, remove button, gap, and a growing column for the select
    // button. Row one grows from 300dlu and row three takes the buttons' preferred height.
    FormLayout layout = new FormLayout("pref, 3dlu, pref, 3dlu, 0dlu:grow", // cols
        "300dlu:grow,3dlu,pref"); // rows

    final PanelBuilder builder = new BelbezoPanelBuilder(layout, panel);
    final CellConstraints cc = new CellConstraints();

    builder.add(ComponentFactory.createScrollPane(
        scenarioView.getViewComponent()), cc.xyw(1, 1, 5, "f,f"));
    AbstractButton addButton = ComponentFactory.createButton(
        this.scenarioView.getActionMap().get("create"), EcolegoLabels.ADD, null);
    AbstractButton removeButton = ComponentFactory.createButton(
        this.scenarioView.getActionMap().get("delete"), EcolegoLabels.REMOVE, null);
    AbstractButton selectButton = ComponentFactory.createButton(
        this.scenarioView.getActionMap().get("select-objects"),
        EcolegoLabels.dottify(EcolegoLabels.SELECT), null);
    builder.add(addButton, cc.xy(1, 3, "l,c")); // add
    builder.add(removeButton, cc.xy(3, 3, "l,c")); // remove
    // Right-aligned in the growing fifth column, the select button sits at the panel's right edge,
    // apart from the other two.
    builder.add(selectButton, cc.xy(5, 3, "r,c")); // select
    
    return builder.getPanel();
  }

  @Override
protected void createComponents()
  {
    this.scenarioView = new ScenarioView();
  }

  /**
   * Instructs all display classes to update contents for a new project
   */
  public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject)
  {
    this.scenarioView.notifyProjectChanged(oldProject, newProject);
  }
}
