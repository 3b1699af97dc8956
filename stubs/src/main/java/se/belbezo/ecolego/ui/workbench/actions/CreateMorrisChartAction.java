/* Stand-in for the host framework: the "sensitivity" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateMorrisChartAction extends ResultAction {
	public CreateMorrisChartAction() { super("CreateMorrisChartAction", "sensitivity"); }
}
