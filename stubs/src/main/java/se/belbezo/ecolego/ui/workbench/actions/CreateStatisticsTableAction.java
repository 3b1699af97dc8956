/* Stand-in for the host framework: the "statistics-table" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateStatisticsTableAction extends ResultAction {
	public CreateStatisticsTableAction() { super("CreateStatisticsTableAction", "statistics-table"); }
}
