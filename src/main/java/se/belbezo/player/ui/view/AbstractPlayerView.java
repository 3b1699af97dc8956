/*
 * Base for workbench views that build one panel from a subclass's main component, an optional
 * title bar and a set of actions. The constructor runs a fixed order: listen for project-selection
 * changes, let the subclass create content, join built-in and service-loaded actions, build the
 * main view, and wrap it in a border layout with the title bar on top when the configuration asks
 * for one. Project changes reach subclasses through notifyProjectChanged. Title, icon and
 * description setters write to a title bar that is created on first use.
 */
package se.belbezo.player.ui.view;

import com.google.common.collect.ObjectArrays;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

import org.jdesktop.swingx.JXPanel;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.io.Config;
import se.belbezo.ecolego.main.EcolegoDefaults;
import se.belbezo.facilialib.gui.workbench.IViewActionProvider;
import se.belbezo.facilialib.gui.workbench.IWorkbenchView;
import se.belbezo.facilialib.gui.workbench.SelectionManager;
import se.belbezo.facilialib.gui.workbench.Workbench;

public abstract class AbstractPlayerView implements IWorkbenchView {

	private final Action[] actions;
	private final JComponent mainView;
	private Icon icon;
	private String title;

	private DefaultTitleBar titleBar;

	private final JXPanel view;

	/**
	 * The constructor calls createContent, createActions and buildView on the subclass before the
	 * subclass's own field initializers have run. Those methods cannot rely on subclass fields set
	 * in declarations or constructors.
	 */
	public AbstractPlayerView() {

		// Handle all view updates (should be based on the project)
		SelectionManager selectionManager = Workbench.getSelectionManager();
		// Without a selection manager, the view never receives project-change notifications.
		if (selectionManager != null) {
			selectionManager.addPropertyChangeListener("selected-project", new CurrentProjectHandler());
		}

		// Add components
		createContent();

		// Add actions to the view
		Action[] builtInActions = createActions();
		Action[] pluggedInActions = getPluginActions();

		// Built-in actions come first and plugin actions follow. The title bar shows them in this
		// order.
		actions = ObjectArrays.concat(builtInActions, pluggedInActions, Action.class);

		// Build main view
		mainView = buildView();
		// Making the main view non-opaque lets the surrounding JXPanel's background show through.
		mainView.setOpaque(false);

		Config config = EcolegoDefaults.getConfig();
		// Handle possible header
		boolean addTitleBar = config.getBoolean("view-titlebar");

		// The title bar is created only after the actions field is set, because createTitleBar
		// reads getActions. If the flag is false, no title bar is added here. Calling a setter
		// later still creates one through getTitleBar, but it is never placed in the view.
		if (addTitleBar) {
			titleBar = createTitleBar();
		}

		view = new JXPanel(new BorderLayout());
		if (addTitleBar) {
			view.add(titleBar, BorderLayout.NORTH);
		}
		view.add(mainView, BorderLayout.CENTER);

	}

	/**
	 * Each provider found by ServiceLoader is asked for actions matching this view's id. A null
	 * list is skipped, and no providers gives an empty array.
	 */
	protected Action[] getPluginActions() {
		String viewId = getId();
		List<Action> pluginActions = new ArrayList<Action>();

		ServiceLoader<IViewActionProvider> serviceLoader = ServiceLoader.load(IViewActionProvider.class);
		for (IViewActionProvider provider : serviceLoader) {
			List<Action> list = provider.getActions(viewId);
			if (list != null) {
				pluginActions.addAll(list);
			}
		}

		return pluginActions.toArray(new Action[pluginActions.size()]);
	}

	protected DefaultTitleBar createTitleBar() {
		DefaultTitleBar tb = new DefaultTitleBar();
		tb.setActions(getActions());
		tb.setIcon(getIcon());
		tb.setText(getTitle());
		return tb;
	}

	private class CurrentProjectHandler implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// Either value may be null, for example when nothing was selected before or the
			// selection is cleared.
			notifyProjectChanged((EcolegoProject) evt.getOldValue(), (EcolegoProject) evt.getNewValue());
		}

	}

	/**
	 * Create the view content
	 */
	protected abstract void createContent();

	/**
	 * Build the main view
	 *
	 * @return the main view component
	 */
	protected abstract JComponent buildView();

	/**
	 * Create actions that should be placed in the title bar. Default method returns no actions
	 *
	 * @return the built-in actions of the view
	 */
	protected Action[] createActions() {
		return new Action[0];
	}

	public Action[] getActions() {
		return actions;
	}

	public void setDescription(String text) {
		getTitleBar().setText(text);
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
		getTitleBar().setIcon(icon);
	}

	/**
	 * The title bar is created on first use, so the setters work even when the configuration
	 * leaves the bar out of the view.
	 */
	public DefaultTitleBar getTitleBar() {
		if (titleBar == null) {
			titleBar = createTitleBar();
		}
		return titleBar;
	}

	/**
	 * The title is stored here as well as on the bar, so a title bar rebuilt later picks it up
	 * through getTitle.
	 */
	public void setTitle(String text) {
		title = text;
		getTitleBar().setTitle(text);

	}

	public Icon getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Does nothing by default. Subclasses override it to react when the selected project switches.
	 */
	public void notifyProjectChanged(EcolegoProject oldValue, EcolegoProject newValue) {
	}

	@Override
	public void notifyAboutToShow() {
	}

	@Override
	public void notifyAboutToHide() {
	}

	@Override
	public JComponent getViewComponent() {
		return view;
	}

}
