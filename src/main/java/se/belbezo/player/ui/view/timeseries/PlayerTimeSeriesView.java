/*
 * Configures the player's input view for lookup tables and time series. It sets the icon, title
 * and description, and supplies a class-to-panel factory, a filter panel, and Excel import, export
 * and help actions. Its list shows entries of both types.
 */
package se.belbezo.player.ui.view.timeseries;

import java.util.List;
import java.util.function.Function;

import javax.swing.Action;

import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.LookupTable;
import se.belbezo.ecolego.domain.TimeSeries;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.component.filter.AbstractFilterPanel;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.editors.IValuePanel;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.view.parameter.AbstractPlayerDataView;
import se.belbezo.player.ui.view.parameter.PlayerDataFilterPanel;

public class PlayerTimeSeriesView extends AbstractPlayerDataView {

  public static final String ID = "player-timeseries"; //$NON-NLS-1$

  public PlayerTimeSeriesView() {
    setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/BuildModel24.png")); //$NON-NLS-1$
    setTitle(EcolegoLabels.TIME_SERIES);
    setDescription(PlayerMessages.getString("PlayerInputView.Description")); //$NON-NLS-1$
  }

  @Override
  public String getId() {
    return ID;
  }

  @Override
  public Function<Class<?>, IValuePanel> getValuePanelFactory() {
    // Matches the exact class with equals. LookupTable gets a PlayerLookupTableValuePanel,
    // TimeSeries gets a PlayerTimeSeriesValuePanel, and any other class, subclasses included, gets
    // null. Each call builds a new panel.
    return (clazz) -> {
        if(LookupTable.class.equals(clazz)) {
          return new PlayerLookupTableValuePanel();          
        } else if(TimeSeries.class.equals(clazz)) {
          return new PlayerTimeSeriesValuePanel();
        }
        return null;
    };
  }

  @Override
  protected AbstractFilterPanel createFilterPanel() {
    return new PlayerDataFilterPanel();
  }

  @Override
  public Action[] createActions() {
    return new Action[]{
        new PlayerExportActionExcel(LookupTable.class), 
        new PlayerImportActionExcel(LookupTable.class),
        new HelpAction(getClass())
    };
  }

  @Override
  public String getListTitle() {
    return EcolegoLabels.INPUTS;
  }

  @Override
  protected List<EntryDataObject<?>> getData() {
    // Asks the inherited getData for entries of both LookupTable and TimeSeries.
    return getData(LookupTable.class, TimeSeries.class);
  }


}
