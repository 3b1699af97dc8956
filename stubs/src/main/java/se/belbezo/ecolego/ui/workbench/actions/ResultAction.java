/* Stand-in for the host framework: base of the chart and table actions: reads the selected outputs' runs from the
   project's ResultModel and draws them (JFreeChart) into the ChartView or tabulates them into the TableView. The
   sensitivity kinds take the correlation (Pearson) of each parameter's values drawn per realisation with the outputs'
   values; the Morris chart the elementary effects between realisations neighbouring in a parameter's value; the map
   chart the mean over the realisations per output column and time. */
package se.belbezo.ecolego.ui.workbench.actions;

import java.util.*;
import javax.swing.table.DefaultTableModel;
import java.util.stream.IntStream;
import org.jfree.chart.*;
import org.jfree.chart.axis.*;
import org.jfree.chart.plot.*;
import org.jfree.chart.renderer.GrayPaintScale;
import org.jfree.chart.renderer.xy.XYBlockRenderer;
import org.jfree.chart.title.PaintScaleLegend;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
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
		double[] ends() { return at(time.length - 1); }
		double[] at(int i) { return runs.stream().mapToDouble(v -> v[i]).toArray(); }
	}

	private final String kind;

	protected ResultAction(String key, String kind) {
		super(key);
		this.kind = kind;
	}

	protected void perform(EcolegoProject project) {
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
		Map<String, double[]> drawn = new LinkedHashMap<>(); // parameter name: its value per realisation
		List<Map<EcolegoParameter, Double>> d = project.getSimulationModel().getResultModel().getDraws();
		for (EcolegoParameter p : d.isEmpty() ? Set.<EcolegoParameter>of() : d.get(0).keySet()) drawn.put(p.getName(), d.stream().mapToDouble(m -> m.getOrDefault(p, Double.NaN)).toArray());
		if (kind.matches("correlation.*|tornado.*")) { // the correlation over time of each drawn parameter with each column, as columns of one run
			List<Col> corr = new ArrayList<>();
			for (Col c : cols) drawn.forEach((n, x) -> corr.add(new Col(n + " / " + c.name(), c.time(), List.of(IntStream.range(0, c.time().length).mapToDouble(i -> corr(x, c.at(i))).toArray()))));
			cols = drawn.isEmpty() ? List.of() : corr;
		}
		String title = project.getName() + ": " + getValue(NAME);
		if (cols.isEmpty() || kind.equals("morris-chart") && drawn.isEmpty()) {
			message("None of the selected outputs has results" + (kind.matches("correlation.*|tornado.*|morris.*") ? " of a probabilistic run with drawn parameters." : ": select outputs and run the simulation first."));
		} else if (kind.equals("tornado-chart") || kind.equals("correlation-pie-chart")) { // the correlations at end time
			cols.sort(Comparator.comparingDouble(c -> -Math.abs(c.ends()[0])));
			DefaultCategoryDataset bars = new DefaultCategoryDataset();
			DefaultPieDataset<String> pie = new DefaultPieDataset<>();
			for (Col c : cols) {
				bars.addValue(c.ends()[0], "Correlation", c.name());
				pie.setValue(c.name(), c.ends()[0] * c.ends()[0]);
			}
			ChartView.display(kind.startsWith("tornado") ? ChartFactory.createBarChart(title, "Parameter / output", "Correlation at end time", bars, PlotOrientation.HORIZONTAL, false, true, false)
					: ChartFactory.createPieChart(title + " (squared correlations at end time)", pie));
		} else if (kind.equals("morris-chart")) { // per parameter and column: mean of the absolute elementary effects against their standard deviation
			XYSeriesCollection data = new XYSeriesCollection();
			for (Map.Entry<String, double[]> e : drawn.entrySet()) {
				XYSeries s = new XYSeries(e.getKey());
				double[] x = e.getValue();
				Integer[] o = IntStream.range(0, x.length).boxed().sorted(Comparator.comparingDouble(i -> x[i])).toArray(Integer[]::new);
				for (Col c : cols) {
					double[] y = c.ends(), ee = IntStream.range(1, o.length).filter(k -> x[o[k]] > x[o[k - 1]])
							.mapToDouble(k -> (y[o[k]] - y[o[k - 1]]) * (x[o[o.length - 1]] - x[o[0]]) / (x[o[k]] - x[o[k - 1]])).toArray();
					s.add(mean(Arrays.stream(ee).map(Math::abs).toArray()), sd(ee));
				}
				data.addSeries(s);
			}
			ChartView.display(ChartFactory.createScatterPlot(title, "Mean of |elementary effect|", "Std. dev. of elementary effect", data));
		} else if (kind.equals("map-chart")) { // a block per output column and time, shaded by the mean over the realisations
			DefaultXYZDataset data = new DefaultXYZDataset();
			for (int k = 0; k < cols.size(); k++) {
				Col c = cols.get(k);
				double[] y = new double[c.time().length];
				Arrays.fill(y, k);
				data.addSeries(c.name(), new double[][] { c.time(), y, IntStream.range(0, y.length).mapToDouble(i -> mean(c.at(i))).toArray() });
			}
			org.jfree.data.Range z = org.jfree.data.general.DatasetUtils.findZBounds(data);
			XYBlockRenderer r = new XYBlockRenderer();
			r.setBlockWidth(cols.get(0).time()[1] - cols.get(0).time()[0]);
			r.setPaintScale(new GrayPaintScale(z.getLowerBound(), Math.max(z.getUpperBound(), z.getLowerBound() + Math.ulp(z.getLowerBound()) * 4)));
			JFreeChart chart = new JFreeChart(title, new XYPlot(data, new NumberAxis("Time"), new SymbolAxis("Output", cols.stream().map(Col::name).toArray(String[]::new)), r));
			chart.addSubtitle(new PaintScaleLegend(r.getPaintScale(), new NumberAxis("Mean")));
			ChartView.display(chart);
		} else if (kind.equals("histogram")) {
			HistogramDataset data = new HistogramDataset();
			cols.forEach(c -> data.addSeries(c.name(), c.ends(), 20));
			ChartView.display(ChartFactory.createHistogram(title, "Value at end time", "Count", data));
		} else if (kind.equals("scatter-chart") && cols.size() < 2) {
			message("A scatter chart needs two or more outputs with results.");
		} else if (kind.endsWith("chart")) { // time chart: value over time, a gap between runs; scatter chart: the others' end values against the first's
			boolean scatter = kind.equals("scatter-chart");
			XYSeriesCollection data = new XYSeriesCollection();
			for (Col c : scatter ? cols.subList(1, cols.size()) : cols) {
				XYSeries s = new XYSeries(c.name(), false);
				for (int r = 0; r < c.runs().size(); r++) {
					if (scatter) s.add(cols.get(0).ends()[r], c.ends()[r]);
					else for (int i = 0; i <= c.time().length; i++) s.add(c.time()[Math.min(i, c.time().length - 1)], i < c.time().length ? c.runs().get(r)[i] : null);
				}
				data.addSeries(s);
			}
			ChartView.display(scatter ? ChartFactory.createScatterPlot(title, cols.get(0).name() + " at end time", "Value at end time", data) : ChartFactory.createXYLineChart(title, "Time", "Value", data));
		} else {
			TableView.display(title, table(cols));
		}
	}

	static double mean(double[] v) { return Arrays.stream(v).average().orElse(Double.NaN); }
	static double sd(double[] v) { double m = mean(v); return Math.sqrt(Arrays.stream(v).map(x -> (x - m) * (x - m)).sum() / (v.length - 1)); }
	static double corr(double[] x, double[] y) {
		double mx = mean(x), my = mean(y);
		return IntStream.range(0, x.length).mapToDouble(i -> (x[i] - mx) * (y[i] - my)).sum() / (x.length - 1) / sd(x) / sd(y);
	}

	private DefaultTableModel table(List<Col> cols) {
		DefaultTableModel m = new DefaultTableModel();
		switch (kind) {
		case "statistics-table" -> {
			m.setColumnIdentifiers(new Object[] { "Output", "Mean", "Std. dev.", "Min", "5%", "Median", "95%", "Max" });
			for (Col c : cols) {
				double[] v = c.ends();
				Arrays.sort(v);
				m.addRow(new Object[] { c.name(), mean(v), sd(v), v[0], v[(int) Math.round(.05 * (v.length - 1))], v[(v.length - 1) / 2], v[(int) Math.round(.95 * (v.length - 1))], v[v.length - 1] });
			}
		}
		case "index-table", "correlation-table" -> {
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
