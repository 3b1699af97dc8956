/* Stand-in for the host framework: the "correlation-time-chart" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateCorrelationTimeChartAction extends ResultAction {
	public CreateCorrelationTimeChartAction() { super("CreateCorrelationTimeChartAction", "correlation-time-chart"); }
}
