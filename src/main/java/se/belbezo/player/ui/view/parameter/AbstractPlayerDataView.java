/*
 * Shows a list of entry data objects grouped under their subsystems, with an info panel and a
 * value panel for the selected entry beside or below it. Subclasses supply the entries, an
 * optional filter panel and a factory for value panels. refreshModel rebuilds the list and picks a
 * first selection. setCurrentValue is where edits are written back to the previous entry, the new
 * one is read into the panels, and the list and workbench selections are updated. While the view
 * is showing, ItemSelectionHandler keeps the list selection and the workbench
 * "selected-data-objects" selection in step both ways.
 */
package se.belbezo.player.ui.view.parameter;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.decorator.BorderHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.PainterHighlighter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.renderer.DefaultListRenderer;
import org.jdesktop.swingx.renderer.StringValue;

import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.model.DataObjectFactory;
import se.belbezo.ecolego.domain.model.DataObjectFinder;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.domain.util.DomainUtil;
import se.belbezo.ecolego.newdb.util.EcolegoDatabaseUtil;
import se.belbezo.ecolego.resources.EcolegoMessages;
import se.belbezo.ecolego.ui.component.InfoPanel;
import se.belbezo.ecolego.ui.component.filter.AbstractFilterPanel;
import se.belbezo.ecolego.ui.component.table.ValidatableHighlighter;
import se.belbezo.ecolego.ui.workbench.EcolegoSelectionManager;
import se.belbezo.ecolego.ui.workbench.actions.ImportFromExcelWorker;
import se.belbezo.ecolego.ui.workbench.dialogs.db.parameters.ExcelExportDialog;
import se.belbezo.ecolego.ui.workbench.editors.IValuePanel;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.ecolego.util.RendererUtil;
import se.belbezo.ecolego.util.Util;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.list.GenericListModel;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.util.FileChooserUtil;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.util.dialogs.ProgressDialog;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.util.CacheUtil;
import se.belbezo.facilialib.util.CollectionUtil;
import se.belbezo.newdb.domain.IDatabaseModel;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.view.AbstractPlayerView;

public abstract class AbstractPlayerDataView extends AbstractPlayerView {
	
	private InfoPanel infoP;
	private IValuePanel valueP;
	private JPanel valuePanelContainer;
	private Map<Class<?>, IValuePanel> valuePanelCache;
	private JXList list;
	private AbstractFilterPanel filterPanel;
	private InputListModel model;
	
	/**
	 * Setting model to null makes the next refreshModel rebuild the list. The refresh runs at once
	 * only when the view is on screen; otherwise notifyAboutToShow does it. When the project is
	 * closed, the filter panel is cleared first.
	 */
	@Override
	public void notifyProjectChanged(EcolegoProject oldValue, EcolegoProject newValue) {
		if (filterPanel != null && newValue == null) {
			filterPanel.readValues(null);
		}
		model = null;
		if (getViewComponent().isShowing()) {
			refreshModel();
		}
	}

	@Override
	public String getId() {
		return null;
	}
	
	/**
	 * One instance serves as both listener kinds, so notifyAboutToHide can remove exactly what
	 * notifyAboutToShow added and both callbacks share one silent flag.
	 */
	private final ItemSelectionHandler selectionHandler = new ItemSelectionHandler();
	
    public enum ELayout {VERTICAL, HORIZONTAL};
    
	private ELayout layoutType = ELayout.HORIZONTAL;
	/**
	 * The entry whose values are in the panels, or null. Compared by identity in setCurrentValue.
	 */
	private EntryDataObject<?> currentValue;
	
	public AbstractPlayerDataView() {
		// Starts from whatever project is already selected in the workbench, with no previous
		// project.
		notifyProjectChanged(null, (EcolegoProject) Workbench.getSelectionManager().getSelectedProject());
	}
	
	/**
	 * Returns the first object in the workbench selection that is an EntryDataObject and is
	 * present in the list's current model. Returns null if the selection is empty or no object
	 * matches. It checks the list's model, so it only sees entries that have been installed with
	 * setModel.
	 */
	private EntryDataObject<?> getGloballySelectedValue() {
		List<IDataObject> selected = ((List<IDataObject>) Workbench.getSelectionManager().getSelection("selected-data-objects"));
		InputListModel model = (InputListModel)list.getModel(); 
		if (!CollectionUtil.isEmpty(selected)) {
			for (IDataObject d : selected) {
				if (d instanceof EntryDataObject && model.contains(d)) {
					return (EntryDataObject<?>) d;
				}
			}
		}
		return null;
	}

	@Override
	protected JComponent buildView() {
		// The list panel goes first, which is left or top. The value panel goes second.
		JSplitPane pane = ComponentFactory.createSplitPane(getLayout() == ELayout.HORIZONTAL ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, buildListPanel(), buildValuePanel());
		pane.setDividerSize(7);
		// The divider sits 300 pixels from the left for side by side, or 200 from the top for
		// stacked.
		if (getLayout() == ELayout.HORIZONTAL) { 
			pane.setDividerLocation(300);
		}
		else {
			pane.setDividerLocation(200);	
		}
		GUIUtil.makeTransparent(pane);
		pane.setBorder(new EmptyBorder(0,0,0,0));
		return pane;
	}
	
	/**
	 * Read only when buildView and buildListPanel run, so a change made after the view is built
	 * does not rearrange it here.
	 */
	public void setLayout(ELayout type) {
		this.layoutType = type;
	}
	
	public ELayout getLayout() {
		// A null layout falls back to HORIZONTAL, so setLayout(null) behaves like the default.
		if	(this.layoutType == null) {
			return ELayout.HORIZONTAL;
		}
		else {
			return this.layoutType;
		}
	}
	
	@Override
	protected void createContent() {
		// Both must run before building: buildListPanel needs list, and buildValuePanel needs
		// infoP and valuePanelContainer.
		createListContent();
		createValueContent();
	}
	
	private void createValueContent() {
		valuePanelContainer = new JXPanel(new BorderLayout());
		valuePanelCache = new HashMap<>();
		// With a null entry no panel is created and valueP stays null, so the container starts
		// empty. The cache must exist before this call.
		updateValuePanel(null);
		infoP = createInfoPanel();
	}
	
	private InfoPanel createInfoPanel() {
		return new InfoPanel();
	}
	
	private void createListContent() {
		list = ComponentFactory.createList(new InputListModel());
		list.setSortable(false);
		// Subsystem rows are rendered with their full parent path through getText.
		list.setCellRenderer(new DefaultListRenderer((StringValue & Serializable) (s) -> getText((IDataObject) s)) );
		list.addHighlighter(new ValidatableHighlighter());
		HighlightPredicate isSubSystem = (renderer, adapter) -> adapter.getValue() instanceof ISubSystem;
		Color background = new Color(215, 228, 242);
		Color foreground = new Color(228, 241, 255);
		// Entry rows get a 4-pixel left inset so they appear indented under their subsystem header
		// rows. Header rows instead get the blue gradient background below.
		list.addHighlighter(new BorderHighlighter((renderer, adapter) -> !(adapter.getValue() instanceof ISubSystem), BorderFactory.createEmptyBorder(0, 4, 0, 0)));
		list.addHighlighter(new PainterHighlighter(isSubSystem, new MattePainter(new GradientPaint(0f, 0f, background, 1f, 0f, foreground), true)));
	}

	protected JPanel buildValuePanel() {	
		// A single growing column. Row 1 holds the info panel at its preferred height, then a 3dlu
		// gap, then row 3, where the value container takes the remaining height.
		FormLayout layout = new FormLayout("200dlu:grow", "pref,3dlu,1dlu:grow");
		PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
		CellConstraints cc = new CellConstraints();
		builder.add(getInfoP().getView(), cc.xy(1 , 1, "f, f"));
		builder.add(valuePanelContainer, cc.xy(1 , 3, "f, f"));
		return PlayerDefaults.configurePanel(builder);
	}

	private JPanel buildListPanel() {
		// HORIZONTAL puts the list above the filter in one column. VERTICAL puts the list and the
		// filter side by side in one row.
		FormLayout layout = null;
		if (getLayout() == ELayout.HORIZONTAL) {
			layout = new FormLayout("100dlu:grow", "pref:grow,3dlu,pref");
		}
		else {
			layout = new FormLayout("100dlu:grow,3dlu,pref:grow", "75dlu:grow");
		}
		PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
		CellConstraints cc = new CellConstraints();
		builder.add(ComponentFactory.createScrollPane(getList()), cc.xy(1 , 1, "f, f"));
		// A new filter panel is requested on every build. If it is null, the list fills the panel
		// alone and refreshModel skips all filter calls.
		filterPanel = createFilterPanel();
		if (filterPanel != null) {
			filterPanel.setFiltersEnabled(true);
			filterPanel.setFilteredComponent(getList());
			filterPanel.setFilterVisible(true);
			
			if (getLayout() == ELayout.HORIZONTAL) {
				builder.add(filterPanel.getView(), cc.xy(1 , 3, "f, f"));
			}
			else {
				builder.add(filterPanel.getView(), cc.xy(3 , 1, "f, f"));
			}
		}
		return PlayerDefaults.configurePanel(builder);
	}
	
	protected abstract AbstractFilterPanel createFilterPanel();
	
	public abstract String getListTitle();
	
	/**
	 * The factory is called with an entry's runtime class, and its result is cached per class in
	 * updateValuePanel. A null result is stored but reads back as a miss, so the factory is asked
	 * again next time.
	 */
	public abstract Function<Class<?>, IValuePanel> getValuePanelFactory();

	@Override
	public void notifyAboutToShow() {
		// The model is refreshed before the listeners are attached, so the initial selection set
		// during the refresh does not pass through the handler.
		refreshModel();
        PlayerWorkbench.getSelectionManager().addPropertyChangeListener("selected-data-objects", selectionHandler);
        list.addListSelectionListener(selectionHandler);
	}
	
	@Override
	public void notifyAboutToHide() {
        list.removeListSelectionListener(selectionHandler);
        PlayerWorkbench.getSelectionManager().removePropertyChangeListener("selected-data-objects", selectionHandler);
        // This runs after the listeners are gone. It stores pending edits of the shown entry and
        // clears the list selection, but leaves the workbench selection as it was.
        setCurrentValue(null);
	}
	
    public void refreshModel() {
    	List<EntryDataObject<?>> parameterModel = getData();
    	// A rebuild is needed when there is no model yet, when getData returns null or a different
    	// count than the model holds, or when any position has a different GUID.
    	boolean doUpdate = parameterModel == null || model == null || model.getSize() != parameterModel.size();
    	for (int i = 0; !doUpdate && i < parameterModel.size(); i++) {
    		IDataObject d = (IDataObject) model.getElementAt(i);
    		if (!parameterModel.get(i).getGUID().equals(d.getGUID())) {
    			doUpdate = true;
    		}
    	}
    	if (doUpdate) {
    		// Each entry is added to a list keyed by its subsystem, building the groups for the
    		// header rows.
    		Map<ISubSystem, List<EntryDataObject<?>>> bySubSystem = new HashMap<>();
    		for (EntryDataObject<?> edo : parameterModel) {
    			CacheUtil.addToListCache(edo.getSubSystem(), edo, bySubSystem);
    		}
    		model = new InputListModel();
    		List<ISubSystem> subSystems = new ArrayList<>(bySubSystem.keySet());
    		// Subsystems are sorted by depth then text, and each one is followed by its own
    		// entries sorted the same way. For example, entry x in S2 and entry y in S1, with S1
    		// sorting first, give the rows S1, y, S2, x.
    		subSystems.stream().sorted(RendererUtil.BY_DEPTH_THEN_TEXT).forEach((s) -> {
    			model.add(s);
    			bySubSystem.get(s).stream().sorted(RendererUtil.BY_DEPTH_THEN_TEXT).forEach((b) -> model.add(b));
    		});
    		getList().setModel(model);

    		EcolegoProject project = (EcolegoProject) Workbench.getSelectionManager().getSelectedProject();
    		// The filter receives the new entries only while a project is selected. Otherwise it
    		// is cleared.
    		if (filterPanel != null) {
    			if (project != null) {
    				filterPanel.readValues(parameterModel);
    			}
    			else {
    				filterPanel.readValues(null);
    			}
    		}

    		// The workbench selection wins if it is in the new list. Otherwise the first entry row
    		// is chosen, skipping subsystem headers. If there is none, the value is null, which
    		// stores and clears the current entry.
    		EntryDataObject<?> toSelect = getGloballySelectedValue();
    		if (toSelect == null) {
    			int size = getList().getElementCount();
    			for (int i = 0; i < size; i++) {
    				Object element = getList().getElementAt(i);
    				if (element instanceof EntryDataObject) {
    					toSelect = (EntryDataObject<?>) element;
    					break;
    				}
    			}
    		}
    		setCurrentValue(toSelect);
    	}
    	else {
    		// Nothing to rebuild, so only the existing filters are re-applied.
    		if (filterPanel != null) {
    			filterPanel.refreshFilters();
    		}
    	}
    }
    
    @SuppressWarnings("unchecked")
	protected abstract List<EntryDataObject<?>> getData();
    
    @SuppressWarnings("unchecked")
	protected List<EntryDataObject<?>> getData(Class<?> ... types) {
    	EcolegoProject project = (EcolegoProject) Workbench.getSelectionManager().getSelectedProject(); 
		if(project == null) {
			return Collections.emptyList();
		}
		DataObjectFinder finder = project.getDataModel().getFinder();
		Predicate<EntryDataObject<?>> filter = (dataObject) -> {
			if (dataObject.isImplicitlyEnabled() && dataObject.isVisible()) {
				if (finder.isInUse(dataObject) && !finder.isConnectedInput(dataObject)) {
					if (DomainUtil.getEnabledSize(dataObject) == 0) {
						return false;
					}
					else if (finder.isConnectedOutput(dataObject)) {
						for (EntryDataObject<?> edo : finder.getInputsForOutput(dataObject)) {
							if (edo.isVisible()) {
								return true;
							}
						}
						return false;
					}
					else {
						return true;
					}
				}
			}
			return false;
		};
		return (List) finder.getByTypes(types).stream().filter(filter).collect(Collectors.toList());
    }
    
	public JXList getList() {
		return list;
	}
	
	/**
	 * Writes the value panel's contents back into the data model that owns the current entry. It
	 * does nothing when no entry is shown.
	 */
	protected void storeValues() {
		if (currentValue != null) {
			DataModel dataModel = DataModel.getDataModel(currentValue);
			getValuePanel().storeValues(dataModel, currentValue);
		}
	}
	
	/**
	 * Passing the entry already shown returns at once, so re-entrant calls from the list selection
	 * are harmless. The old entry's edits are stored before currentValue changes, so they go to
	 * the right object.
	 */
	public void setCurrentValue(EntryDataObject<?> edo) {
		if (currentValue == edo) {
			return;
		}
		if (currentValue != null) {
			storeValues();
		}
		currentValue = edo;
		if (currentValue != null) {
			readValues(currentValue);
		}
		// currentValue is already updated here, so the list selection event this may fire calls
		// back with the same entry and returns early. A null value clears the list selection.
		getList().setSelectedValue(edo, true);

		EcolegoSelectionManager manager = (EcolegoSelectionManager) Workbench.getSelectionManager();
		List<IDataObject> old = manager.getSelectedDataObjects();
		// The workbench selection is replaced only when it does not already hold the entry, so a
		// multi-selection that includes it is kept. A null value leaves the workbench selection
		// alone.
		if (edo != null && (old == null || !old.contains(edo))) {
			manager.setSelectedDataObjects(Arrays.asList(edo));
		}
	}
    
    /**
     * When both the entry and its data model exist, the info panel is filled and the value panel
     * for the entry's class is swapped in and filled. Otherwise the info panel is cleared and the
     * panel already shown is released but stays in the container.
     */
    protected void readValues(EntryDataObject<?> dataObject) {
    	DataModel dataModel = DataModel.getDataModel(dataObject);
		if (dataObject != null && dataModel != null) {
			infoP.readValues(dataObject);
			updateValuePanel(dataObject);
			if (getValuePanel() != null) {
				getValuePanel().readValues(dataModel, dataObject);
			}
		}
		else {
			infoP.readValues(null, null);
			if (getValuePanel() != null) {
				getValuePanel().release();
			}
		}
    }
    
    /**
     * Panels are cached per runtime class. The container is rebuilt only when a different panel
     * instance is needed, so moving between entries of the same class reuses the panel without a
     * new layout. A null entry empties the container. revalidate and repaint make Swing lay out
     * and redraw the swapped child.
     */
    protected void updateValuePanel(EntryDataObject<?> object) {
    	IValuePanel valuePanel = null;
    	if (object != null) {
    		Class<?> key = object.getClass();
    		valuePanel = valuePanelCache.get(key);
    		if (valuePanel == null) {
    			valuePanel = getValuePanelFactory().apply(object.getClass());
    			valuePanelCache.put(key, valuePanel);
    		}
    	}		
		if (valueP != valuePanel) {
			valueP = valuePanel;
			valuePanelContainer.removeAll();
			if (valueP != null) {
				valuePanelContainer.add(valueP.getView(), BorderLayout.CENTER);
			}
			valuePanelContainer.revalidate();
			valuePanelContainer.repaint();
		}
	}
        
    public InfoPanel getInfoP() {
		return infoP;
	}
    
    public IValuePanel getValuePanel() {
		return valueP;
	}

	/**
	 * Only replaces the field. The container keeps showing the previous panel's view.
	 */
	public void setValueP(IValuePanel valueP) {
		this.valueP = valueP;
	}
    
	/**
	 * silent stops feedback loops. setCurrentValue changes both the list selection and the
	 * workbench selection, and each change would call back into this same handler. The finally
	 * block resets the flag even if reading or storing throws.
	 */
	private class ItemSelectionHandler implements ListSelectionListener, PropertyChangeListener {

		boolean silent;
	
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (!silent) {
				silent = true;
				try {
					EntryDataObject<?> selection = getGloballySelectedValue();
					setCurrentValue(selection);
				}
				finally {
					silent = false;
				}
			}
		}
	
		@Override
		public void valueChanged(ListSelectionEvent e) {
			// Adjusting events are skipped so a drag across rows loads only the final row.
			// Selecting a subsystem header yields null, which stores and clears the current entry.
			if (!e.getValueIsAdjusting() && !silent) {
				silent = true;
				try {
					EntryDataObject<?> selected = null;
					if (getList().getSelectedValue() instanceof EntryDataObject) {
						selected = (EntryDataObject<?>) getList().getSelectedValue();
					}
					setCurrentValue(selected);
				}
				finally {
					silent = false;
				}
			}
		}
	}
	
	class InputListModel extends GenericListModel {
		public void fireDataChanged() {
			// Reports rows 0 through getSize() as changed so the list repaints every row.
			fireContentsChanged(this, 0, getSize());
		}
	}

    /**
     * A subsystem is shown as its chain of non-root ancestors joined by " - ". For example, C
     * inside B inside A under the root renders as "A - B - C". Any other object shows its plain
     * display name.
     */
    public static String getText(IDataObject s) {
    	if (s instanceof ISubSystem) {
    		StringBuilder builder = new StringBuilder();
    		insertParentName(builder, s);
    		return builder.toString();
    	}
    	return RendererUtil.getDisplayName(s, false);
    }
    
    /**
     * Recurses to the topmost non-root ancestor first, so names are appended outermost to
     * innermost.
     */
    private static void insertParentName(StringBuilder builder, IDataObject d) {
    	ISubSystem s = d.getSubSystem(); 
    	if (s != null && !s.isRoot()) {
    		insertParentName(builder, s);
    		builder.append(" - ");
    	}
    	builder.append(RendererUtil.getDisplayName(d, false));
    }
    
	public class PlayerExportActionExcel extends AbstractAction {
    	private final Class<?> type;

    	public PlayerExportActionExcel(Class<?> type) {
    		this.type = type;
    		ActionRepository.decorate(this, "ExportActionExcel");
    	}

    	@Override
    	public void actionPerformed(ActionEvent e) {
    		// The entry is kept because readValues(null) clears the panels but not currentValue.
    		// It is read back once the export dialog has been shown.
    		EntryDataObject<?> edo = currentValue;
    		readValues(null);
    		ExcelExportDialog.show(DataObjectFactory.getTypeName(type), true);
    		readValues(edo);
    	}
    }

    public class PlayerImportActionExcel extends AbstractAction {
    	private final Class<? extends IDataObject> type;

    	public PlayerImportActionExcel(Class<? extends IDataObject> type) {
    		this.type = type;
    		ActionRepository.decorate(this, "ImportActionExcel");
    	}

    	@Override
    	public void actionPerformed(ActionEvent e) {
    		EcolegoProject project = Util.getProject();
    		File defaultFile = new File(project.getName() + ".xls");
    		File[] files = FileChooserUtil.showOpenFileChooserDialog(Workbench.getFrame(), defaultFile, FileChooserUtil.EXCEL_FILTER_EXTENDED, false, true);
    		// A null result from the chooser means nothing was picked, and the panels are left
    		// untouched.
    		if (files != null) {
    			EntryDataObject<?> edo = currentValue;
    			readValues(null);
    			ImportFromExcelWorker worker = new ImportFromExcelWorker(files);
    			new ProgressDialog(Workbench.getFrame(), EcolegoMessages.getString("ExcelImportDialog.ImportProgressMessage"), worker);
    			IDatabaseModel databaseModel = worker.getDatabaseModel();
    			// The update runs only when the worker produced a database model and was not
    			// cancelled. It applies to every project object of this action's type. A failure
    			// is shown in an exception dialog, and the saved entry is still read back
    			// afterwards.
    			if (databaseModel != null && !worker.isCancelled()) {
    				@SuppressWarnings("unchecked")
					List<EntryDataObject<?>> edoAsList = (List<EntryDataObject<?>>)project.getDataModel().getFinder().getByType(type);
    				try {
    					EcolegoDatabaseUtil.update(project, edoAsList, databaseModel);
    				}
    				catch (Exception ex) {
    					Dialogs.exception(ex);
    				}
    			}
    			readValues(edo);
    		}
    	}
    }
}
