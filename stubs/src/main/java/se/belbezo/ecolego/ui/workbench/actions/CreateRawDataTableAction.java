/* Stand-in for the host framework: the "raw-data-table" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateRawDataTableAction extends ResultAction {
	public CreateRawDataTableAction() { super("CreateRawDataTableAction", "raw-data-table"); }
}
