/* Stand-in for the host framework: the "time-chart" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateTimeChartAction extends ResultAction {
	public CreateTimeChartAction() { super("CreateTimeChartAction", "time-chart"); }
}
