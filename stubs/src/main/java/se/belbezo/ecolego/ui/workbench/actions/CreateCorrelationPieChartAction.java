/* Stand-in for the host framework: the "correlation-pie-chart" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateCorrelationPieChartAction extends ResultAction {
	public CreateCorrelationPieChartAction() { super("CreateCorrelationPieChartAction", "correlation-pie-chart"); }
}
