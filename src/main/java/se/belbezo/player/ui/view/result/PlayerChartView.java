/*
 * Result view whose main pane is a ChartView. Its toolbar offers four chart-creation actions from
 * the shared ActionRepository, the chart view's clone action and help. Right-clicking the result
 * list opens a popup with the same four creation actions, then a separator, then export and import
 * archive actions taken from the result list's own action map. The base class creates both views
 * before createActions and the popup factory are used.
 */
package se.belbezo.player.ui.view.result;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JPopupMenu;

import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.ecolego.ui.workbench.views.chart.ChartView;
import se.belbezo.facilialib.gui.component.AbstractPopupMenuFactory;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.resources.PlayerMessages;

@SuppressWarnings("serial")
public class PlayerChartView extends AbstractPlayerResultView {

	/**
	 * Identifier that getId returns for this view.
	 */
	public static final String ID = "player-result-charts";
	
	public PlayerChartView() {
		setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/ChartView24.png"));
		setTitle(EcolegoLabels.CHARTS);
		setDescription(PlayerMessages.getString("PlayerChartView.Description"));
	}

	/**
	 * Inner (non-static) class, so it can call getResultView on the enclosing view when building
	 * the menu.
	 */
	class PlayerChartPopupMenuFactory extends AbstractPopupMenuFactory {

		public JPopupMenu createMenuImpl(Object extra) {
			JPopupMenu menu = ComponentFactory.createPopupMenu("");
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-time-chart")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-scatter-chart")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-histogram")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-tornado-chart")));

			// The archive actions belong to the result list, not to the global repository, so they
			// are read from its action map each time a menu is built.
			ActionMap actionMap = getResultView().getActionMap();
			menu.addSeparator();
			menu.add(ComponentFactory.createMenuItem(actionMap.get("export-archive")));
			menu.add(ComponentFactory.createMenuItem(actionMap.get("import-archive")));
			return menu;
		}
	}

	@Override
	public String getId() {
		return ID;
	}

	@Override
	public AbstractView createMainView() {
		return new ChartView();
	}
	
	@Override
	public Action[] createActions() {
		return new Action[] {
			ActionRepository.get("create-time-chart"),
			ActionRepository.get("create-scatter-chart"),
			ActionRepository.get("create-histogram"),
			ActionRepository.get("create-tornado-chart"),
			getMainView().getActionMap().get("clone"),
			new HelpAction(this.getClass()) 
			};
	}
	
	@Override
	protected String getChartPanelTitle() { return EcolegoLabels.CHARTS; }

	@Override
	protected IPopupMenuFactory createPopupMenuFactory() {
		return new PlayerChartPopupMenuFactory();
	}
}
