/* Stand-in for the host framework: the "histogram" result action (see ResultAction). */
package se.belbezo.ecolego.ui.workbench.actions;

public class CreateHistogramAction extends ResultAction {
	public CreateHistogramAction() { super("CreateHistogramAction", "histogram"); }
}
