/* Stand-in for the host framework: the correlation overview table result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.views.sensitivity.views.actions;

public class CreateResultsCorrelationOverviewTableAction extends se.belbezo.ecolego.ui.workbench.actions.ResultAction {
	public CreateResultsCorrelationOverviewTableAction() { super("CreateResultsCorrelationOverviewTableAction", "correlation-overview-table"); }
}
