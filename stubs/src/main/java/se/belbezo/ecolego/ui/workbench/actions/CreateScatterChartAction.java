/* Stand-in for the host framework: the "scatter-chart" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateScatterChartAction extends ResultAction {
	public CreateScatterChartAction() { super("CreateScatterChartAction", "scatter-chart"); }
}
