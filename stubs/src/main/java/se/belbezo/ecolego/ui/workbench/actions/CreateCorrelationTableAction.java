/* Stand-in for the host framework: the "correlation-table" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateCorrelationTableAction extends ResultAction {
	public CreateCorrelationTableAction() { super("CreateCorrelationTableAction", "correlation-table"); }
}
