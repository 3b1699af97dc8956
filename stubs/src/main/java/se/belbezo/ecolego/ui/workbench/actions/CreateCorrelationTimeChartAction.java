/* Stand-in for the host framework: the "sensitivity" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateCorrelationTimeChartAction extends ResultAction {
	public CreateCorrelationTimeChartAction() { super("CreateCorrelationTimeChartAction", "sensitivity"); }
}
