/*
 * Shows the project's parameters and time points in a filterable list, with a value panel chosen
 * by the selected object's class. Its actions are Excel export and import for parameters, help,
 * and a database action that exists only when a parameter database is configured. That action is
 * looked up by its repository key, enabled only while a parameter is selected, and it opens a
 * dialog for that parameter before the view re-reads it.
 */
package se.belbezo.player.ui.view.parameter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import se.belbezo.ecolego.domain.EcolegoParameter;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.TimePoint;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.component.filter.AbstractFilterPanel;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.editors.IValuePanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.BlockValuePanel;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.resources.PlayerMessages;

public class PlayerParameterView extends AbstractPlayerDataView
{
  public static final String ID = "player-parameter";
  public static final String ACTION_DATABASE = "database";
  public static final String ACTION_EXPORT_TO_EXCEL = "export-to-excel";

  public PlayerParameterView()
  {
    setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Optimize24.png"));
    setTitle(EcolegoLabels.PARAMETERS);
    setDescription(PlayerMessages.getString("PlayerParameterView.Description"));

    // Runs after the superclass constructor, so getList already returns the list.
    installListeners();
  }

  private void installListeners() {
    if (PlayerDefaults.hasParameterDatabase()) {
      getList().getSelectionModel().addListSelectionListener(new ListSelectionListener()
      {
        public void valueChanged(ListSelectionEvent e) {
          // Only the final event of a selection change is handled, so the action state is not
          // toggled mid-drag.
          if (!e.getValueIsAdjusting()) {
            JList<?> list = PlayerParameterView.this.getList();
            boolean selected = list.getSelectedValue() instanceof EcolegoParameter;
            // Fetches the action by key, so createActions must have registered it before the first
            // selection event.
            ActionRepository.get(ACTION_DATABASE).setEnabled(selected);
          }
        }
      });
    }
  }

  public String getId()
  {
    return ID;
  }

  /**
   * Returns a parameter panel for EcolegoParameter, a time-point panel for TimePoint, and null for
   * any other class. Returned panels have their view made transparent.
   */
  public Function<Class<?>, IValuePanel> getValuePanelFactory()
  {
    return clazz -> {
      BlockValuePanel panel = null;
      if (EcolegoParameter.class.equals(clazz))
        panel = new PlayerParameterValuePanel();
      else if (TimePoint.class.equals(clazz)) {
        panel = new PlayerTimePointValuePanel();
      }
      if (panel != null) {
        GUIUtil.makeTransparent(panel.getView());
      }
      return panel;
    };
  }

  protected AbstractFilterPanel<?, ?, ?> createFilterPanel()
  {
    return new PlayerDataFilterPanel();
  }

  protected Action[] createActions()
  {
    List<Action> actions = new ArrayList<Action>();
    actions.add(new AbstractPlayerDataView.PlayerExportActionExcel(EcolegoParameter.class));
    actions.add(new AbstractPlayerDataView.PlayerImportActionExcel(EcolegoParameter.class));

    // Registered under ACTION_DATABASE so the selection listener can find the same instance.
    if (PlayerDefaults.hasParameterDatabase()) {
      Action dbAction = new DatabaseAction();
      ActionRepository.registerAction(ACTION_DATABASE, dbAction);
      actions.add(dbAction);
    }

    actions.add(new HelpAction(getClass()));

    return actions.toArray(new Action[actions.size()]);
  }

  public String getListTitle()
  {
    return EcolegoLabels.PARAMETERS;
  }

  /**
   * Lists both parameters and time points, which are the two classes the value panel factory
   * handles.
   */
  protected List<EntryDataObject<?>> getData()
  {
    return getData(EcolegoParameter.class, TimePoint.class);
  }

  /**
   * Starts disabled and is enabled by the selection listener. Because of that, the cast in
   * actionPerformed only runs with a parameter selected.
   */
  public class DatabaseAction extends AbstractAction
  {
    public DatabaseAction()
    {
      ActionRepository.decorate(this, "DatabaseAction");
      setEnabled(false);
    }

    public void actionPerformed(ActionEvent e)
    {
      // Pending edits are stored first so the dialog works on current values, and the parameter is
      // re-read afterwards to show changes made in the dialog.
      PlayerParameterView.this.storeValues();

      EcolegoProject project = EcolegoWorkbench.getSelectionManager().getSelectedProject();

      EcolegoParameter parameter = (EcolegoParameter)PlayerParameterView.this.getList().getSelectedValue();

      DatabaseDialog.getInstance().showDialog(project.getDataModel(), parameter);

      PlayerParameterView.this.readValues(parameter);
    }
  }
}
