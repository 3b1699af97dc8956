/* Stand-in for the host framework: the chart area of the chart view: shows the last chart a result action drew
   (JFreeChart), its lines as wide as the "charts.line-width" preference; "clone" opens a copy of it in a window. */
package se.belbezo.ecolego.ui.workbench.views.chart;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import org.jfree.chart.*;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.AbstractRenderer;
import se.belbezo.ecolego.ui.workbench.actions.ProjectAction;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.resources.Resources;

public class ChartView extends AbstractView {
	private static ChartView active;
	private final ChartPanel panel = new ChartPanel(null);

	public ChartView() {
		add(panel);
		getActionMap().put("clone", new AbstractAction("Clone") {
			public void actionPerformed(ActionEvent e) {
				try {
					ProjectAction.window(panel.getChart().getTitle().getText(), new ChartPanel((JFreeChart) panel.getChart().clone()));
				} catch (CloneNotSupportedException ex) {
					Dialogs.exception(ex);
				}
			}
		});
		getActionMap().get("clone").setEnabled(false);
		active = this;
	}

	/** Shows the chart in the chart view built last. */
	public static void display(JFreeChart chart) {
		if (active == null) ProjectAction.message("The chart view is not open.");
		else {
			if (chart.getPlot() instanceof XYPlot p && p.getRenderer() instanceof AbstractRenderer r) {
				r.setAutoPopulateSeriesStroke(false);
				r.setDefaultStroke(new java.awt.BasicStroke(Float.parseFloat(Resources.getStringPreference("charts.line-width"))));
			}
			active.panel.setChart(chart);
			active.getActionMap().get("clone").setEnabled(true);
		}
	}
}
