/* Stand-in for the host framework: the "index-table" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateIndexTableAction extends ResultAction {
	public CreateIndexTableAction() { super("CreateIndexTableAction", "index-table"); }
}
