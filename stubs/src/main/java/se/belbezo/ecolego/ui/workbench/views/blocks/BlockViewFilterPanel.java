/* Stand-in for the host framework: the block table's filters: name pattern, block type, subsystem, category
   and tags, each filled from the blocks shown. */
package se.belbezo.ecolego.ui.workbench.views.blocks;

import java.awt.GridLayout;
import java.util.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.swing.*;
import org.jdesktop.swingx.JXTable;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.ui.component.EcolegoTagPanel;
import se.belbezo.ecolego.ui.component.SubSystemComboBox;
import se.belbezo.ecolego.ui.component.filter.*;
import se.belbezo.ecolego.ui.workbench.views.IFilterView;
import se.belbezo.ecolego.util.RendererUtil;
import se.belbezo.facilialib.domain.common.*;
import se.belbezo.facilialib.gui.component.CategoryComboBox;

@SuppressWarnings({"rawtypes", "unchecked"})
public class BlockViewFilterPanel extends AbstractRowFilterPanel<List<IDataObject>, JXTable>
		implements IFilterView<List<IDataObject>, JXTable, RowFilter> {
	public static final String ALL_TYPES = "All types";
	protected JTextField nameTF;
	protected JComboBox<String> typeCB;
	protected SubSystemComboBox subSystemCB;
	protected CategoryComboBox categoryCB;
	protected EcolegoTagPanel tagP;
	private PatternFilter nameFilter;
	private RowFilter<Object, Object> typeFilter;
	private SubSystemFilter subSystemFilter;
	private CategoryFilter categoryFilter;
	private TagFilter tagFilter;

	@Override
	protected void createComponents() {
		nameFilter = new PatternFilter(0);
		nameTF = new JTextField();
		nameTF.getDocument().addDocumentListener(new PatternFilterListener(nameTF, this, nameFilter));
		nameTF.getDocument().addDocumentListener(new FilterActiveTextComponentHandler(this));
		typeCB = new JComboBox<>();
		typeFilter = new RowFilter<>() {
			public boolean include(Entry<?, ?> e) { return Objects.equals(e.getStringValue(1), typeCB.getSelectedItem()); }
			public String toString() { return "Type: " + typeCB.getSelectedItem(); }
		};
		typeCB.addItemListener(e -> refreshFilters());
		typeCB.addItemListener(new FilterActiveComboBoxHandler(this));
		subSystemFilter = new SubSystemFilter(0);
		subSystemCB = new SubSystemComboBox();
		subSystemCB.addItemListener(new ItemFilterListener(subSystemCB, this, subSystemFilter));
		subSystemCB.addItemListener(new FilterActiveComboBoxHandler(this));
		categoryFilter = new CategoryFilter(0);
		categoryCB = new CategoryComboBox();
		categoryCB.addItemListener(new ItemFilterListener(categoryCB, this, categoryFilter));
		categoryCB.addItemListener(new FilterActiveComboBoxHandler(this));
		tagFilter = new TagFilter(0);
		tagP = new EcolegoTagPanel();
		tagP.addListSelectionListener(new TagFilterListener(tagP, this, tagFilter));
		tagP.addListSelectionListener(e -> checkIsFilterActive());
	}

	@Override
	protected JPanel createView() {
		JPanel p = new JPanel(new GridLayout(1, 0, 1, 0));
		for (JComponent c : new JComponent[] { nameTF, typeCB, subSystemCB, categoryCB, tagP.getComboBox(), tagP.getButtonPanel() }) p.add(c);
		return p;
	}

	@Override
	public void readValuesImpl(List<IDataObject> blocks) {
		List<IDataObject> all = blocks != null ? blocks : List.of();
		fill(typeCB, ALL_TYPES, all.stream().map(b -> b instanceof EntryDataObject<?> e ? e.getTypeName() : b.getClass().getSimpleName()).sorted());
		fill(subSystemCB, SubSystemFilter.ALL_SUB_SYSTEMS, all.stream().map(IDataObject::getSubSystem).filter(Objects::nonNull).sorted(RendererUtil.BY_DEPTH_THEN_TEXT));
		fill(categoryCB, CategoryFilter.ALL_CATEGORIES, all.stream().map(IDataObject::getCategory).filter(Objects::nonNull).sorted());
		tagP.readValues(all.stream().filter(b -> b instanceof EntryDataObject).flatMap(b -> ((EntryDataObject<?>) b).getTags().stream())
				.distinct().sorted().collect(Collectors.toList()));
	}

	/** Offers "all" and the values, keeping the selection when it is still offered. */
	private static void fill(JComboBox box, Object all, Stream<?> values) {
		Object old = box.getSelectedItem();
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.addElement(all);
		values.distinct().forEach(model::addElement);
		model.setSelectedItem(model.getIndexOf(old) > 0 ? old : all);
		box.setModel(model);
	}

	@Override
	public void setFilteredComponent(JXTable table) {
		filteredComponent = table;
		findViewport();
		refreshFilters();
	}

	@Override
	public List<RowFilter> getFilters() {
		List<RowFilter> filters = new ArrayList<>();
		if (nameTF.getDocument().getLength() > 0) filters.add(nameFilter);
		if (typeCB.getSelectedIndex() > 0) filters.add(typeFilter);
		if (subSystemCB.getSelectedIndex() > 0) filters.add(subSystemFilter);
		if (categoryCB.getSelectedIndex() > 0) filters.add(categoryFilter);
		if (tagP.hasSelectedTags()) filters.add(tagFilter);
		return filters;
	}

	@Override
	public List<String> getActiveFiltersText() {
		return getFilters().stream().map(String::valueOf).collect(Collectors.toList());
	}

	@Override
	protected void checkIsFilterActive() {
		setFilterActive(!getFilters().isEmpty());
	}
}
