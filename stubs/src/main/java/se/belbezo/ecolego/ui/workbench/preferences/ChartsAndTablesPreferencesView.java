/* Stand-in for the host framework: preferences page for the chart line width ("charts.line-width"). */
package se.belbezo.ecolego.ui.workbench.preferences;

public class ChartsAndTablesPreferencesView extends NumberPreferenceView {

	public ChartsAndTablesPreferencesView() {
		super("charts.line-width", "Chart line width");
	}
}
