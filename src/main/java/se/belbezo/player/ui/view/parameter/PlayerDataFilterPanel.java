/*
 * Filters a list of entry data objects by name pattern, category, tags and sub-system, while
 * keeping the sub-system rows that group them. readValuesImpl fills the combo boxes and tag panel
 * from the distinct values in the data, keeping an earlier selection where it still exists. Each
 * widget's listener updates its own filter and notifies this panel. getFilters gathers only the
 * filters whose widget holds a real choice, and refreshFilters applies them in two passes: one
 * that keeps matching rows plus every sub-system row, then one that drops sub-system rows with no
 * surviving member after them.
 */
package se.belbezo.player.ui.view.parameter;

import com.google.common.collect.Sets;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RowFilter;

import org.jdesktop.swingx.JXList;

import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.component.EcolegoTagPanel;
import se.belbezo.ecolego.ui.component.SubSystemComboBox;
import se.belbezo.ecolego.ui.component.filter.AbstractFilterPanel;
import se.belbezo.ecolego.ui.component.filter.AbstractRowFilterPanel;
import se.belbezo.ecolego.ui.component.filter.CategoryFilter;
import se.belbezo.ecolego.ui.component.filter.ItemFilterListener;
import se.belbezo.ecolego.ui.component.filter.PatternFilter;
import se.belbezo.ecolego.ui.component.filter.PatternFilterListener;
import se.belbezo.ecolego.ui.component.filter.SubSystemFilter;
import se.belbezo.ecolego.ui.component.filter.TagFilter;
import se.belbezo.ecolego.ui.component.filter.TagFilterListener;
import se.belbezo.ecolego.util.RendererUtil;
import se.belbezo.facilialib.domain.common.ICategory;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.component.CategoryComboBox;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;

public class PlayerDataFilterPanel extends AbstractRowFilterPanel<List<EntryDataObject<?>>, JXList>
{
  /**
   * Protected widgets and factory methods let subclasses reuse this layout with their own filter
   * instances.
   */
  protected JTextField nameTF;
  protected SubSystemComboBox subSystemCB;
  protected CategoryComboBox categoryCB;
  protected EcolegoTagPanel tagP;

  private SubSystemFilter subSystemFilter;
  private PatternFilter nameFilter;
  private CategoryFilter categoryFilter;
  private TagFilter tagFilter;

  /**
   * Reused by getFilters, which clears and refills it on every call, so the returned list changes
   * on the next call.
   */
  private List<RowFilter> filters;

  /**
   * Each filter is created before the widget whose listener needs it, and the filter list must
   * exist before refreshFilters runs.
   */
  protected void createComponents()
  {
    this.subSystemFilter = createSubSystemFilter();
    this.nameFilter = createNameFilter();

    this.nameTF = ComponentFactory.createSearchTextField();
    this.nameTF.getDocument().addDocumentListener(new PatternFilterListener(this.nameTF, this, this.nameFilter));
    this.nameTF.getDocument().addDocumentListener(new AbstractFilterPanel.FilterActiveTextComponentHandler(this));

    this.categoryFilter = createCategoryFilter();
    this.categoryCB = new CategoryComboBox();
    this.categoryCB.addItemListener(new ItemFilterListener(this.categoryCB, this, this.categoryFilter));
    this.categoryCB.addItemListener(new AbstractFilterPanel.FilterActiveComboBoxHandler(this));
    this.categoryCB.setEditable(false);

    this.tagP = new EcolegoTagPanel();
    this.tagFilter = createTagFilter();
    this.tagP.addListSelectionListener(new TagFilterListener(this.tagP, this, this.tagFilter));

    // The sub-system combo gets its filter listener inside createSubSystemComboBox, so only the
    // active-state handler is added here.
    this.subSystemCB = createSubSystemComboBox(this.subSystemFilter);

    this.subSystemCB.addItemListener(new AbstractFilterPanel.FilterActiveComboBoxHandler(this));

    this.filters = new ArrayList();
  }

  /**
   * Public and parameterised so another combo and filter pair can be wired the same way.
   */
  public SubSystemComboBox createSubSystemComboBox(SubSystemFilter subSystemFilter) {
    SubSystemComboBox subSystemCB = new SubSystemComboBox();
    subSystemCB.addItemListener(new ItemFilterListener(subSystemCB, this, subSystemFilter));
    return subSystemCB;
  }

  public void readValuesImpl(List<EntryDataObject<?>> edos)
  {
    readSubSystemComboBoxValues(edos, this.subSystemCB, this.subSystemFilter);

    readCategoryComboBoxValues(edos);
    readTagPanelValues(edos);
  }

  /**
   * The old selection is read before readValues replaces the model, otherwise it would be lost.
   * With sub-systems [B, A] where A is shallower, the combo becomes [ALL, A, B]. If B was selected
   * before, it stays selected; otherwise ALL at index 0 is chosen. Null input releases the filter
   * and leaves the combo empty.
   */
  public void readSubSystemComboBoxValues(List<EntryDataObject<?>> edos, SubSystemComboBox subSystemCB, SubSystemFilter subSystemFilter)
  {
    if (edos == null) {
      subSystemFilter.release();
      subSystemCB.readValues(Collections.emptyList());
    }
    else
    {
      ISubSystem oldSubSystemSelection = (ISubSystem)subSystemCB.getSelectedItem();

      List subSystemList = edos.stream().map(edo -> edo.getSubSystem()).distinct().sorted(RendererUtil.BY_DEPTH_THEN_TEXT).collect(Collectors.toList());

      subSystemCB.readValues(subSystemList);
      subSystemCB.getModel().insertElementAt(SubSystemFilter.ALL_SUB_SYSTEMS, 0);
      if ((oldSubSystemSelection != null) && (subSystemCB.getModel().getIndexOf(oldSubSystemSelection) != -1))
        subSystemCB.setSelectedItem(oldSubSystemSelection);
      else
        subSystemCB.setSelectedIndex(0);
    }
  }

  private void readCategoryComboBoxValues(List<EntryDataObject<?>> edos)
  {
    if (edos != null) {
      ICategory currentCategory = this.categoryCB.getCategory();

      // Null categories are dropped, and sorting uses the categories' natural ordering.
      List categories = edos.stream().map(edo -> edo.getCategory()).filter(category -> category != null).distinct().sorted().collect(Collectors.toList());

      this.categoryCB.setCategories(categories);
      this.categoryCB.getModel().insertElementAt(CategoryFilter.ALL_CATEGORIES, 0);

      if ((currentCategory != null) && (categories.contains(currentCategory)))
        this.categoryCB.setSelectedItem(currentCategory);
      else
        this.categoryCB.setSelectedIndex(0);
    }
    else {
      // With no data only the ALL entry remains, so index 0 keeps meaning "no category filter".
      this.categoryCB.setCategories(new ICategory[] { CategoryFilter.ALL_CATEGORIES });
    }
  }

  private void readTagPanelValues(List<EntryDataObject<?>> edos) {
    if (edos != null) {
      // Tags from all objects are flattened into one list, with duplicates removed and natural
      // ordering applied.
      List tags = edos.stream().map(edo -> edo.getTags()).flatMap(t -> t.stream()).distinct().sorted().collect(Collectors.toList());

      this.tagP.readValues(tags);
    }
    else {
      this.tagP.readValues(Collections.emptyList());
    }
  }

  /**
   * Index 0 of both combo boxes is the inserted ALL entry, so an index above 0 means a specific
   * choice. For example, an empty name, ALL sub-systems, category at index 2 and no tags give
   * true.
   */
  protected void checkIsFilterActive()
  {
    boolean active = (this.nameTF.getDocument().getLength() > 0) || (this.subSystemCB.getSelectedIndex() > 0) || (this.categoryCB.getSelectedIndex() > 0) || (this.tagP.hasSelectedTags());

    setFilterActive(active);
  }

  /**
   * Same conditions as getFilters, so the text matches the filters actually applied.
   */
  public List<String> getActiveFiltersText() {
    List filterText = new ArrayList();
    if (this.nameTF.getDocument().getLength() > 0) {
      filterText.add(this.nameFilter.toString());
    }

    if (this.subSystemCB.getSelectedIndex() > 0) {
      filterText.add(this.subSystemFilter.toString());
    }

    if (this.categoryCB.getSelectedIndex() > 0) {
      filterText.add(this.categoryFilter.toString());
    }

    if (this.tagP.hasSelectedTags()) {
      filterText.add(this.tagFilter.toString());
    }

    return filterText;
  }

  /**
   * Overridable factories; subclasses can supply differently configured filters.
   */
  protected SubSystemFilter createSubSystemFilter() {
    return new SubSystemFilter(0);
  }

  protected CategoryFilter createCategoryFilter() {
    return new CategoryFilter(0);
  }

  protected TagFilter createTagFilter() {
    return new TagFilter(0);
  }

  protected PatternFilter createNameFilter() {
    return new PatternFilter(0);
  }

  /**
   * Refreshes at once so a newly attached list is filtered straight away.
   */
  public void setFilteredComponent(JXList comp)
  {
    this.filteredComponent = comp;
    findViewport();

    refreshFilters();
  }

  public List getFilters() {
    this.filters.clear();
    if (this.nameTF.getDocument().getLength() > 0) {
      this.filters.add(this.nameFilter);
    }

    if (this.subSystemCB.getSelectedIndex() > 0) {
      this.filters.add(this.subSystemFilter);
    }

    if (this.categoryCB.getSelectedIndex() > 0) {
      this.filters.add(this.categoryFilter);
    }

    if (this.tagP.hasSelectedTags()) {
      this.filters.add(this.tagFilter);
    }

    return this.filters;
  }

  private final RowFilter allSubSystemsFilter = new AllSubSystemsFilter();
  private final ContainsFilter containsFilter = new ContainsFilter();

  /**
   * Does nothing while silent. When disabled or with no list attached, it removes filtering
   * altogether.
   */
  @SuppressWarnings({"rawtypes", "unchecked"})
  public void refreshFilters()
  {
    if (!this.silent)
      if ((this.enabled) && (this.filteredComponent != null))
      {
        // RowFilter.andFilter over an empty list accepts every row, so with no active filters the
        // first pass keeps everything.
        List orFilters = Arrays.asList(new RowFilter[] { this.allSubSystemsFilter, RowFilter.andFilter(getFilters()) });

        RowFilter filters = RowFilter.orFilter(orFilters);

        // First pass: sub-system rows plus data rows that pass all active filters.
        setRowFilter(filters);

        Set objectsAfterFiltering = Sets.newIdentityHashSet();
        Set dataObjectsWithSubSystems = Sets.newIdentityHashSet();
        Set subSystemsUsed = Sets.newIdentityHashSet();

        // Walking from the end means a data object is recorded before any sub-system row above it
        // is checked. For the visible rows [S1, a (in S1), S2], S2 is dropped because nothing
        // follows it, a adds S1, and S1 is kept.
        int n = this.filteredComponent.getElementCount();
        for (int i = n - 1; i >= 0; i--) {
          IDataObject d = (IDataObject)this.filteredComponent.getElementAt(i);
          // A sub-system row is kept only if some data row after it in the list belongs to it.
          if (d instanceof ISubSystem) {
            if (subSystemsUsed.contains(d))
              objectsAfterFiltering.add(d);
          }
          else {
            subSystemsUsed.add(d.getSubSystem());
            objectsAfterFiltering.add(d);
          }
        }

        // Second pass replaces the first. The set is identity-based, so rows are matched by
        // reference, not by equals.
        this.containsFilter.set(objectsAfterFiltering);
        setRowFilter(this.containsFilter);
      }
      else
      {
        setRowFilter(null);
      }
  }

  /**
   * Keeps only rows whose first value is in the set given to set(); set must be called before
   * filtering.
   */
  private class ContainsFilter extends RowFilter
  {
    private Set<IDataObject> set;

    private ContainsFilter()
    {
    }

    public ContainsFilter set(Set<IDataObject> set)
    {
      this.set = set;
      return this;
    }

    public boolean include(RowFilter.Entry entry)
    {
      return this.set.contains(entry.getValue(0));
    }
  }

  /**
   * Passes every sub-system row, so grouping rows survive the first pass of the OR filter.
   */
  private class AllSubSystemsFilter extends RowFilter
  {
    private AllSubSystemsFilter()
    {
    }

    public boolean include(RowFilter.Entry entry)
    {
      return entry.getValue(0) instanceof ISubSystem;
    }
  }

  protected JPanel createView()
  {
    // One growing column; the 3dlu rows are gaps between the name, category, tags and sub-system
    // groups.
    FormLayout layout = new FormLayout("0dlu:grow", "pref,pref,3dlu,pref,pref,3dlu,pref,pref,pref,3dlu,pref,pref");

    PanelBuilder builder = new BelbezoPanelBuilder(layout);
    CellConstraints cc = new CellConstraints();

    builder.addLabel(EcolegoLabels.NAME, cc.xy(1, 1));
    builder.add(this.nameTF, cc.xy(1, 2, "f,f"));

    builder.addLabel(EcolegoLabels.CATEGORY, cc.xy(1, 4));
    builder.add(this.categoryCB, cc.xy(1, 5, "f,f"));

    builder.addLabel(EcolegoLabels.TAGS, cc.xy(1, 7));
    // The tag panel contributes two cells: its combo box and its button panel below it.
    builder.add(this.tagP.getComboBox(), cc.xy(1, 8, "f,f"));
    builder.add(this.tagP.getButtonPanel(), cc.xy(1, 9, "f,f"));

    builder.addLabel(EcolegoLabels.SUB_SYSTEM, cc.xy(1, 11));
    builder.add(this.subSystemCB, cc.xy(1, 12, "f,f"));

    return builder.getPanel();
  }
}
