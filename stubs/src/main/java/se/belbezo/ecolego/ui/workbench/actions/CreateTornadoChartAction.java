/* Stand-in for the host framework: the "tornado-chart" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateTornadoChartAction extends ResultAction {
	public CreateTornadoChartAction() { super("CreateTornadoChartAction", "tornado-chart"); }
}
