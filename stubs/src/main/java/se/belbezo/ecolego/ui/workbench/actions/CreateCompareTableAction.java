/* Stand-in for the host framework: the "compare-table" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateCompareTableAction extends ResultAction {
	public CreateCompareTableAction() { super("CreateCompareTableAction", "compare-table"); }
}
