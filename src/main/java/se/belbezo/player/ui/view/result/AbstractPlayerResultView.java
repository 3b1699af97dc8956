/*
 * Base class for result views that place a filterable result list beside a main view supplied by a
 * subclass. createContent builds the ResultView and calls createMainView. buildView then lays out
 * the result list with its name and type filters, and places it in a horizontal split pane with
 * the main view when one exists. Subclasses provide the main view, the popup menu factory for the
 * result list and a panel title. They reach the shared resultView and mainView through the
 * getters, which return null until createContent has run.
 */
package se.belbezo.player.ui.view.result;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.Sizes;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXPanel;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.ecolego.ui.workbench.views.results.ResultView;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.ui.view.AbstractPlayerView;

@SuppressWarnings("serial")
public abstract class AbstractPlayerResultView extends AbstractPlayerView {

	/**
	 * Result list shared with subclasses; their popup menus read its action map.
	 */
	private ResultView resultView;
	/**
	 * Right-hand view created by the subclass; it may be null, in which case no split pane is
	 * built.
	 */
	private AbstractView mainView;
	
	/* (non-Javadoc)
	 * @see se.belbezo.player.ui.view.AbstractPlayerView#buildView()
	 */
	@Override
	protected JComponent buildView() {
		final JComponent resultsPanel = buildResultPanel();
		// With no main view, the result panel alone is the whole view.
		if(mainView == null) return resultsPanel;
		//Build main display
			JSplitPane pane = ComponentFactory.createSplitPane(
					JSplitPane.HORIZONTAL_SPLIT, 
					resultsPanel, 
					mainView );
			pane.setDividerSize(7);
			// The left result panel starts 400 pixels wide; the user can then drag the 7-pixel
			// divider.
			pane.setDividerLocation(400);
			pane.setBorder(new EmptyBorder(0,0,0,0));
			return pane;
	}
	
	protected abstract String getChartPanelTitle();
	
	public ResultView getResultView() {
		return resultView;
	}
	public AbstractView getMainView() {
		return mainView;
	}
	
	protected JComponent buildResultPanel() {
		// One growing column. Rows: 1 grows and holds the result list; 3 is the search separator;
		// 5 and 6 hold the name label and field; 8 and 9 hold the type label and combo. Rows 2, 4
		// and 7 are 3dlu gaps.
		final FormLayout layout = new FormLayout(
				"100dlu:grow",
				"1dlu:grow,3dlu,pref," +
						"3dlu,pref,pref" +
						",3dlu,pref,pref");
		final PanelBuilder builder = 
			new BelbezoPanelBuilder(layout, new JXPanel());
		final CellConstraints cc = new CellConstraints();

		// "f,f" fills the growing cell in both directions, so the list takes up all the spare
		// height.
		builder.add(resultView, 		cc.xy(1, 1,"f,f"));
		builder.addSeparator(EcolegoLabels.SEARCH,	cc.xy(1,3));
		builder.addLabel(EcolegoLabels.NAME, 		cc.xy(1,5));		
		builder.add(resultView.getFilterView().getNameTextField(),
				cc.xy(1,6,"f,t"));
		builder.addLabel(EcolegoLabels.TYPE, 		cc.xy(1,8));
		builder.add(resultView.getFilterView().getTypeComboBox(),
				cc.xy(1,9,"f,t"));
		// The factory comes from the subclass and is installed each time the panel is built.
		resultView.setPopupMenuFactory(createPopupMenuFactory());
		return PlayerDefaults.configurePanel(builder);
	}
	protected abstract IPopupMenuFactory createPopupMenuFactory();


	@Override
	protected void createContent() {
		resultView = new ResultView();
		Sizes.dialogUnitYAsPixel(1, resultView);
		// Called last, so a subclass's createMainView can already use getResultView.
		mainView = createMainView();
	}

	public abstract AbstractView createMainView(); 
	@Override
	public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject) { 
	}
	/**
	 * Looks the id up in the main view's action map. This needs createContent to have run, or
	 * mainView is null.
	 */
	protected Action getAction(final String id) { 
		return mainView.getActionMap().get(id); 
	}

}
