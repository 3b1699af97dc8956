/* Stand-in for the host framework: the outputs of the selected project that have results, filtered by name and type;
   the list's selection becomes the selected output references. */
package se.belbezo.ecolego.ui.workbench.views.results;

import java.awt.BorderLayout;
import java.beans.PropertyChangeListener;
import java.util.*;
import javax.swing.*;
import javax.swing.event.*;
import se.belbezo.ecolego.domain.OutputReference;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.ui.workbench.*;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

public class ResultView extends JPanel {
	private static final String ALL = "All types";

	/** The name and type filter fields. */
	public static class FilterView {
		private final JTextField name = new JTextField();
		private final JComboBox<String> type = new JComboBox<>(new String[] { ALL });
		public JTextField getNameTextField() { return name; }
		public JComboBox<String> getTypeComboBox() { return type; }
	}

	private interface Changed extends DocumentListener {
		default void insertUpdate(DocumentEvent e) { changedUpdate(e); }
		default void removeUpdate(DocumentEvent e) { changedUpdate(e); }
	}

	private final FilterView filter = new FilterView();
	private final DefaultListModel<OutputReference> shown = new DefaultListModel<>();
	private final JList<OutputReference> list = new JList<>(shown) {
		public JPopupMenu getComponentPopupMenu() { return factory == null ? null : factory.createMenu(getSelectedValuesList()); }
	};
	private final PropertyChangeListener refresh = e -> refresh();
	private IPopupMenuFactory factory;
	private EcolegoProject project;
	private boolean refreshing;

	public ResultView() {
		super(new BorderLayout());
		add(new JScrollPane(list));
		getActionMap().put("export-archive", ActionRepository.get("export-archive"));
		getActionMap().put("import-archive", ActionRepository.get("import-archive"));
		EcolegoSelectionManager selection = EcolegoWorkbench.getSelectionManager();
		filter.name.getDocument().addDocumentListener((Changed) e -> refresh());
		filter.type.addActionListener(e -> refresh());
		if (selection != null) {
			list.addListSelectionListener(e -> {
				if (!e.getValueIsAdjusting()) selection.setSelectedOutputReference(list.getSelectedValuesList());
			});
			selection.addPropertyChangeListener("selected-project", e -> setProject(selection.getSelectedProject()));
			setProject(selection.getSelectedProject());
		}
	}

	public FilterView getFilterView() { return filter; }
	public void setPopupMenuFactory(IPopupMenuFactory factory) { this.factory = factory; }

	private void setProject(EcolegoProject newProject) {
		if (project != null) project.getSimulationModel().getResultModel().removePropertyChangeListener(refresh);
		project = newProject;
		if (project != null) project.getSimulationModel().getResultModel().addPropertyChangeListener(refresh);
		refresh();
	}

	private void refresh() {
		if (refreshing) return;
		refreshing = true;
		String text = filter.name.getText().toLowerCase(), type = Objects.toString(filter.type.getSelectedItem(), ALL);
		shown.clear();
		TreeSet<String> types = new TreeSet<>();
		for (OutputReference ref : project == null ? java.util.List.<OutputReference>of() : project.getDataModel().getOutputs()) {
			String t = DataObjectFactory.getTypeName(ref.getDataObject().getClass());
			if (!project.getSimulationModel().getResultModel().getRuns(ref.getContext()).isEmpty()) {
				types.add(t);
				if (ref.getName().toLowerCase().contains(text) && (type.equals(ALL) || type.equals(t))) shown.addElement(ref);
			}
		}
		types.add(ALL);
		if (filter.type.getItemCount() != types.size()) { // a changed type list is refilled, keeping the chosen type
			filter.type.removeAllItems();
			types.forEach(filter.type::addItem);
			filter.type.setSelectedItem(types.contains(type) ? type : ALL);
		}
		refreshing = false;
	}
}
