/* Stand-in for the host framework: the "sensitivity" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateCorrelationPieChartAction extends ResultAction {
	public CreateCorrelationPieChartAction() { super("CreateCorrelationPieChartAction", "sensitivity"); }
}
