/* Stand-in for the host framework: a plain table of which object uses which: a subsystem's input that takes another
   subsystem's output through a connector, a general variable its selected block, an output its object and a
   mapped index list its root list. */
package se.belbezo.ecolego.ui.workbench.views.relationships;

import java.util.ArrayList;
import java.util.List;
import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.domain.EcolegoIndexList;
import se.belbezo.ecolego.domain.GeneralVariable;
import se.belbezo.ecolego.domain.OutputReference;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.ui.workbench.views.AbstractTableView;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;

public class RelationshipView extends AbstractTableView {
	public RelationshipView() {
		super(new String[] { "Object", "Uses", "Through" }, (row, column) -> ((Object[]) row)[column]);
		tableModel.setEditable(false);
	}

	@Override
	protected List<?> readRows() {
		List<Object[]> rows = new ArrayList<>();
		if (project == null) return rows;
		collect(project.getDataModel().getRootSubSystem(), rows);
		for (OutputReference o : project.getDataModel().getOutputs()) rows.add(new Object[] { "Output " + o.getContext(), o.getDataObject(), null });
		for (EcolegoIndexList l : project.getDataModel().getIndexListModel())
			if (l.isMapped()) rows.add(new Object[] { l, l.getRootIndexList(), "Index mapping" });
		return rows;
	}

	private static void collect(ISubSystem s, List<Object[]> rows) {
		if (s instanceof SubSystem sub) {
			for (Connector c : sub.getConnectors()) {
				rows.add(new Object[] { c.getInput() != null ? c.getInput() : c.getTarget(),
						c.getOutput() != null ? c.getOutput() : c.getSource(), c });
			}
		}
		for (IDataObject b : s.getBlocks()) {
			if (b instanceof GeneralVariable g && g.getValue() != null) rows.add(new Object[] { g, g.getValue(), null });
		}
		s.getChildren().forEach(c -> collect(c, rows));
	}
}
