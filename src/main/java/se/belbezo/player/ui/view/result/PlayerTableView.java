/*
 * Result view whose main pane is a TableView. The toolbar lists six table-creation actions from
 * the shared ActionRepository, then the table view's open-in-excel and clone actions, then help.
 * The result list's popup offers the same six creation actions in a different order: compare comes
 * before index, and correlation before raw data. A separator follows, then export and import
 * archive actions from the result list's action map. Both views come from the base class's
 * createContent, which must run before createActions or the popup factory is used.
 */
package se.belbezo.player.ui.view.result;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JPopupMenu;

import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.ecolego.ui.workbench.views.table.TableView;
import se.belbezo.facilialib.gui.component.AbstractPopupMenuFactory;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.resources.PlayerMessages;

@SuppressWarnings("serial")
public class PlayerTableView extends AbstractPlayerResultView {
	
	/**
	 * Identifier that getId returns for this view.
	 */
	public static final String ID = "player-result-tables";
	 
	public PlayerTableView() {
		setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/CreateTimeTable24.png"));
		setTitle(EcolegoLabels.TABLES);
		setDescription(PlayerMessages.getString("PlayerTableView.Description"));
	}

	@Override
	protected IPopupMenuFactory createPopupMenuFactory() {
		return new PlayerTablePopupMenuFactory();
	}
	/**
	 * Inner (non-static) class, so its menus can reach the enclosing view's result list through
	 * getResultView.
	 */
	class PlayerTablePopupMenuFactory extends AbstractPopupMenuFactory {

		public JPopupMenu createMenuImpl(Object extra) {
			JPopupMenu menu = ComponentFactory
					.createPopupMenu("");
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-time-table")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-compare-table")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-index-table")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-statistics-table")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-correlation-table")));
			menu.add(ComponentFactory
					.createMenuItem(ActionRepository.get("create-raw-data-table")));
			menu.addSeparator();
			// Read from the result list each time a menu is built, because these actions are not
			// taken from the global repository.
			ActionMap actionMap = getResultView().getActionMap();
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
		return new TableView();
	}
	
	@Override
	public Action[] createActions() {
		// The last three entries before help come from the TableView's action map. They need
		// mainView to be set, so this must run after createContent.
		return new Action[] {
				ActionRepository.get("create-time-table"),
				ActionRepository.get("create-index-table"),
				ActionRepository.get("create-compare-table"),
				ActionRepository.get("create-statistics-table"),
				ActionRepository.get("create-raw-data-table"),	
				ActionRepository.get("create-correlation-table"),
				getMainView().getActionMap().get("open-in-excel"),
				getMainView().getActionMap().get("clone"),
				new HelpAction(this.getClass()) 
			};
	}
	
	@Override
	protected String getChartPanelTitle() {
		// Returns the same label the constructor sets as the view title.
		return EcolegoLabels.TABLES;
	}

}
