/*
 * Shows the report pane as a workbench view and exposes its actions, such as navigation, saving,
 * printing and editing report settings, with help on the view's toolbar. The constructor sets the
 * icon, title and description, then passes the currently selected project to notifyProjectChanged,
 * whose body here is empty. createContent creates the ReportPane. buildView and createActions both
 * dereference reportP, so createContent must run before either of them.
 */
package se.belbezo.player.ui.view.report;

import javax.swing.Action;
import javax.swing.JComponent;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.views.report.ReportPane;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.view.AbstractPlayerView;

@SuppressWarnings("serial")
public class PlayerReportView extends AbstractPlayerView {

	/**
	 * Identifier that getId returns for this view.
	 */
	public static final String ID = "player-report";
	
	/**
	 * Report pane that supplies both the displayed component and the named actions; it is null
	 * until createContent runs.
	 */
	protected ReportPane reportP;

	public PlayerReportView() {
		setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/Report24.png"));
		setTitle(EcolegoLabels.REPORTS);
		setDescription(PlayerMessages.getString("PlayerReportView.Description"));
		notifyProjectChanged(null, (EcolegoProject) PlayerWorkbench.getSelectionManager().getSelectedProject());
	}
	
	@Override
	public String getId() {
		return ID;
	}

	@Override
	public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject) {	
	}
	
	@Override
	public Action[] createActions() {
		// Each entry is looked up by key in the pane's ActionMap. The array order is the order the
		// actions are listed in, with help last.
		return new Action[] {
				reportP.getActionMap().get("refresh-report"),
				reportP.getActionMap().get("navigate-back"),
				reportP.getActionMap().get("navigate-forward"),
				reportP.getActionMap().get("navigate-home"),
				reportP.getActionMap().get("save-report"),
				reportP.getActionMap().get("save-and-open-pdf-report"),
				reportP.getActionMap().get("print-browser"),
				reportP.getActionMap().get("edit-report-settings"),				
				new HelpAction(this.getClass()) 
		};
	}
	
	@Override
	protected JComponent buildView() {
		return reportP.getView();
	}

	@Override
	protected void createContent() {
		// Instantiated here rather than in the constructor, because buildView and createActions
		// read it later.
		reportP = new ReportPane();	
	}
}
