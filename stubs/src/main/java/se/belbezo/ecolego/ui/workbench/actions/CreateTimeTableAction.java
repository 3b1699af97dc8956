/* Stand-in for the host framework: the "time-table" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateTimeTableAction extends ResultAction {
	public CreateTimeTableAction() { super("CreateTimeTableAction", "time-table"); }
}
