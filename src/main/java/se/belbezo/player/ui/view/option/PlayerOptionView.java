/*
 * Registers an options view that lists the project's general variables and edits each one in a
 * PlayerOptionValuePanel, with a player data filter, a help action and the options label as title.
 */
package se.belbezo.player.ui.view.option;

import java.util.List;
import java.util.function.Function;

import javax.swing.Action;

import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.GeneralVariable;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.component.filter.AbstractFilterPanel;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.editors.IValuePanel;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.view.parameter.AbstractPlayerDataView;
import se.belbezo.player.ui.view.parameter.PlayerDataFilterPanel;

public class PlayerOptionView extends AbstractPlayerDataView
{
  public static final String ID = "player-option";



  public PlayerOptionView()
  {
    setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Option24.png"));
    setTitle(EcolegoLabels.OPTIONS);
    setDescription(PlayerMessages.getString("PlayerOptionView.Description"));
  }

  @Override
  public String getId() {
    return ID;
  }

  @Override
  public Function<Class<?>, IValuePanel> getValuePanelFactory() {
    // The requested class is ignored, so every entry gets a fresh PlayerOptionValuePanel; this
    // matches getData, which returns only general variables.
    return clazz -> new PlayerOptionValuePanel();
  }

  @Override
  protected AbstractFilterPanel createFilterPanel()
  {
    return new PlayerDataFilterPanel();
  }

  @Override
  public Action[] createActions()
  {
    return new Action[]{new HelpAction(getClass())};
  }

  @Override
  public String getListTitle()
  {
    return EcolegoLabels.OPTIONS;
  }

  @Override
  protected List<EntryDataObject<?>> getData()
  {
    // Restricting the list to GeneralVariable entries keeps the value panel's casts valid.
    return getData(GeneralVariable.class);
  }

}
