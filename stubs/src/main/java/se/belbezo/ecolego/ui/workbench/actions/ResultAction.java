/* Stand-in for the host framework: base of the chart and table actions: reads the selected outputs' runs from the
   project's ResultModel and draws them (JFreeChart) into the ChartView or tabulates them into the TableView. The
   sensitivity and map kinds need results the plain simulation engine doesn't compute, and say so. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.util.*;
import javax.swing.table.DefaultTableModel;
import org.jfree.chart.ChartFactory;
import org.jfree.data.statistics.HistogramDataset;
import org.jfree.data.xy.*;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.views.chart.ChartView;
import se.belbezo.ecolego.ui.workbench.views.table.TableView;

public abstract class ResultAction extends ProjectAction {
	/** One result column of an output: its times and, per run, its values. */
	record Col(String name, double[] time, List<double[]> runs) {
		double[] ends() { return runs.stream().mapToDouble(v -> v[v.length - 1]).toArray(); }
	}

	private final String kind;

	protected ResultAction(String key, String kind) {
		super(key);
		this.kind = kind;
	}

	protected void perform(EcolegoProject project) {
		if (kind.equals("sensitivity") || kind.equals("map")) {
			message(getValue(NAME) + " needs " + (kind.equals("map") ? "map data" : "sensitivity analysis results") + ", which this version's simulation engine doesn't compute.");
			return;
		}
		List<OutputReference> refs = EcolegoWorkbench.getSelectionManager().getSelectedOutputReference();
		List<Col> cols = new ArrayList<>();
		for (OutputReference ref : refs == null ? List.<OutputReference>of() : refs) {
			List<double[][]> runs = project.getSimulationModel().getResultModel().getRuns(ref.getContext());
			List<Object[]> combos = ref.getDataObject() instanceof EntryDataObject<?> e ? DomainUtil.getIndexCombinations(e) : List.of();
			for (int c = 1; !runs.isEmpty() && c < runs.get(0)[0].length; c++) {
				int n = c;
				cols.add(new Col(ref.getName() + (combos.size() < 2 ? "" : combos.size() == runs.get(0)[0].length - 1 ? Arrays.toString(combos.get(c - 1)) : "[" + c + "]"),
						Arrays.stream(runs.get(0)).mapToDouble(r -> r[0]).toArray(), runs.stream().map(m -> Arrays.stream(m).mapToDouble(r -> r[n]).toArray()).toList()));
			}
		}
		String title = project.getName() + ": " + getValue(NAME);
		if (cols.isEmpty()) {
			message("None of the selected outputs has results: select outputs and run the simulation first.");
		} else if (kind.equals("histogram")) {
			HistogramDataset data = new HistogramDataset();
			cols.forEach(c -> data.addSeries(c.name(), c.ends(), 20));
			ChartView.display(ChartFactory.createHistogram(title, "Value at end time", "Count", data));
		} else if (kind.equals("scatter-chart") && cols.size() < 2) {
			message("A scatter chart needs two or more outputs with results.");
		} else if (kind.endsWith("chart")) { // time chart: value over time; scatter chart: the others against the first
			boolean scatter = kind.equals("scatter-chart");
			XYSeriesCollection data = new XYSeriesCollection();
			for (Col c : scatter ? cols.subList(1, cols.size()) : cols) {
				XYSeries s = new XYSeries(c.name(), false);
				for (int r = 0; r < c.runs().size(); r++) {
					for (int i = 0; i < c.time().length; i++) s.add(scatter ? cols.get(0).runs().get(r)[i] : c.time()[i], c.runs().get(r)[i]);
				}
				data.addSeries(s);
			}
			ChartView.display(scatter ? ChartFactory.createScatterPlot(title, cols.get(0).name(), "Value", data) : ChartFactory.createXYLineChart(title, "Time", "Value", data));
		} else {
			TableView.display(title, table(cols));
		}
	}

	private DefaultTableModel table(List<Col> cols) {
		DefaultTableModel m = new DefaultTableModel();
		switch (kind) {
		case "statistics-table" -> {
			m.setColumnIdentifiers(new Object[] { "Output", "Mean", "Std. dev.", "Min", "Max" });
			for (Col c : cols) {
				double[] v = c.ends();
				double mean = Arrays.stream(v).average().orElse(0), var = Arrays.stream(v).map(x -> (x - mean) * (x - mean)).sum() / Math.max(1, v.length - 1);
				m.addRow(new Object[] { c.name(), mean, Math.sqrt(var), Arrays.stream(v).min().orElse(0), Arrays.stream(v).max().orElse(0) });
			}
		}
		case "index-table" -> {
			m.setColumnIdentifiers(new Object[] { "Output", "Value at end time" });
			cols.forEach(c -> m.addRow(new Object[] { c.name(), c.ends()[0] }));
		}
		case "raw-data-table" -> { // one row per run: the end values
			m.addColumn("Run");
			cols.forEach(c -> m.addColumn(c.name()));
			for (int r = 0; r < cols.get(0).runs().size(); r++) {
				List<Object> row = new ArrayList<>(List.of(r + 1));
				for (Col c : cols) row.add(c.ends()[r]);
				m.addRow(row.toArray());
			}
		}
		default -> { // time table: the first run; compare table: every run side by side
			boolean all = kind.equals("compare-table");
			m.addColumn("Time");
			for (Col c : cols) for (int r = 0; r < (all ? c.runs().size() : 1); r++) m.addColumn(c.name() + (all ? " #" + (r + 1) : ""));
			for (int i = 0; i < cols.get(0).time().length; i++) {
				List<Object> row = new ArrayList<>(List.of(cols.get(0).time()[i]));
				for (Col c : cols) for (int r = 0; r < (all ? c.runs().size() : 1); r++) row.add(i < c.time().length ? c.runs().get(r)[i] : null);
				m.addRow(row.toArray());
			}
		}
		}
		return m;
	}
}
