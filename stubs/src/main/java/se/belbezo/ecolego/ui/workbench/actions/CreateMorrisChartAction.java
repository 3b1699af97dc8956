/* Stand-in for the host framework: the "morris-chart" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateMorrisChartAction extends ResultAction {
	public CreateMorrisChartAction() { super("CreateMorrisChartAction", "morris-chart"); }
}
