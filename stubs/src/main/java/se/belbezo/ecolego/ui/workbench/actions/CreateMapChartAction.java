/* Stand-in for the host framework: the "map-chart" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateMapChartAction extends ResultAction {
	public CreateMapChartAction() { super("CreateMapChartAction", "map-chart"); }
}
