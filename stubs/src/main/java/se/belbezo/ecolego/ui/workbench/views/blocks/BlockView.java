/* Stand-in for the host framework: a table of every block of the project (name, type, subsystem, category, tags,
   value or content, unit) with a filter panel; selected rows become the selected data objects. */
package se.belbezo.ecolego.ui.workbench.views.blocks;

import java.util.*;
import java.util.stream.Collectors;
import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.ecolego.ui.workbench.views.AbstractTableView;
import se.belbezo.ecolego.ui.workbench.views.IFilterView;
import se.belbezo.facilialib.domain.common.*;

public class BlockView extends AbstractTableView {
	public BlockView() {
		super(new String[] { "Name", "Type", "Subsystem", "Category", "Tags", "Value", "Unit" }, BlockView::cell);
		table.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && table.getSelectedRowCount() > 0)
				select(Arrays.stream(table.getSelectedRows()).mapToObj(r -> tableModel.getRow(table.convertRowIndexToModel(r))).toList());
		});
	}

	@Override
	protected IFilterView<?, ?, ?> createFilterView() {
		return new BlockViewFilterPanel();
	}

	@Override
	protected List<?> readRows() {
		List<IDataObject> blocks = new ArrayList<>();
		if (project != null) collect(project.getDataModel().getRootSubSystem(), blocks);
		return blocks;
	}

	private static void collect(ISubSystem s, List<IDataObject> blocks) {
		blocks.addAll(s.getBlocks());
		s.getChildren().forEach(c -> collect(c, blocks));
	}

	private static Object cell(Object o, int column) {
		IDataObject d = (IDataObject) o;
		EntryDataObject<?> e = o instanceof EntryDataObject<?> x ? x : null;
		switch (column) {
			case 0: return d;
			case 1: return e != null ? e.getTypeName() : d.getClass().getSimpleName();
			case 2: return d.getSubSystem();
			case 3: return d.getCategory();
			case 4: return e == null ? "" : e.getTags().stream().map(ITag::getName).collect(Collectors.joining(", "));
			case 5:
				if (e == null) return null;
				if (!e.getIndexLists().isEmpty())
					return e.getIndexLists().stream().map(EcolegoIndexList::getName).collect(Collectors.joining(" x ", "[", "]"));
				Object v = e.getValue();
				return v instanceof double[][] rows ? rows.length + " rows" : v instanceof Number ? se.belbezo.ecolego.util.RendererUtil.format(v) : v;
			default: return e == null || e.getUnit() == null ? null : e.getUnit().getName();
		}
	}
}
