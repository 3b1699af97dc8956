/* Stand-in for the host framework: a view with its own toolbar that shows part of the selected project,
   redraws itself when the project or its data change, shows its popup menu factory's menu and tells the
   selection manager which data objects are selected in it. */
package se.belbezo.ecolego.ui.workbench.views;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import javax.swing.*;
import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.workbench.EcolegoWorkbench;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.gui.workbench.Workbench;

public abstract class AbstractView extends JPanel {
	protected EcolegoProject project;
	protected IPopupMenuFactory popupMenuFactory;
	private JToolBar toolBar;
	private final PropertyChangeListener dataHandler = e -> {
		if ("data-changing".equals(e.getPropertyName())) SwingUtilities.invokeLater(this::refresh);
	};

	protected AbstractView() {
		super(new BorderLayout());
		setOpaque(false);
	}

	public JToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.setFloatable(false);
			toolBar.setOpaque(false);
		}
		return toolBar;
	}

	/** Appends a toolbar button for the action. */
	public void addAction(Action action) {
		getToolBar().add(action);
	}

	protected void addToolbarActions() {
	}

	protected IPopupMenuFactory createPopupMenuFactory() {
		return null;
	}

	/** The component that shows the view's content. */
	public JComponent getViewComponent() {
		return this;
	}

	public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject) {
		if (project != null) project.removePropertyChangeListener(dataHandler);
		project = newProject;
		if (project != null) project.addPropertyChangeListener(dataHandler);
		refresh();
	}

	/** Redraws the content from the project (none: empty). */
	protected void refresh() {
	}

	/** An action named after the key that runs the work. */
	protected static Action action(String key, Runnable work) {
		return new AbstractAction(Character.toUpperCase(key.charAt(0)) + key.substring(1).replace('-', ' ')) {
			public void actionPerformed(ActionEvent e) { work.run(); }
		};
	}

	protected void put(String key, Runnable work) {
		getActionMap().put(key, action(key, work));
	}

	/** Puts the workbench's actions of these ids (their work is done there) into the view's action map. */
	protected void putShared(String... keys) {
		for (String key : keys) getActionMap().put(key, ActionRepository.get(key));
	}

	protected static void edit(Object o) {
		if (o != null) Workbench.getWorkbench().getEditorManager().openEditor(o);
	}

	/** Makes the data objects among these the selected ones. */
	protected static void select(java.util.Collection<?> objects) {
		EcolegoWorkbench.getSelectionManager().setSelectedDataObjects(objects.stream().filter(IDataObject.class::isInstance).map(IDataObject.class::cast).toList());
	}

	protected static void toggleEnabled(Object o) {
		if (o instanceof IDataObject d) d.setEnabled(!d.isEnabled());
	}

	/** Removes the object from its subsystem after asking. */
	protected void delete(Object o) {
		if (!(o instanceof IDataObject d) || !(d.getSubSystem() instanceof SubSystem owner)) return;
		if (JOptionPane.showConfirmDialog(this, "Delete " + d.getName() + "?", "Delete",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
		if (d instanceof Connector c) owner.removeConnector(c);
		else if (d instanceof SubSystem s) owner.removeChild(s);
		else owner.removeBlock(d);
	}

	/** The object the popup menu is for, at the mouse event (called before the menu is built). */
	protected Object getPopupBean(MouseEvent e) {
		return null;
	}

	/** Shows the popup menu factory's menu on a popup trigger in the component. */
	protected void installPopup(JComponent c) {
		c.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) { show(e); }
			public void mouseReleased(MouseEvent e) { show(e); }
			private void show(MouseEvent e) {
				if (!e.isPopupTrigger()) return;
				if (popupMenuFactory == null) popupMenuFactory = createPopupMenuFactory();
				JPopupMenu menu = popupMenuFactory == null ? null : popupMenuFactory.createMenu(getPopupBean(e));
				if (menu != null) menu.show(e.getComponent(), e.getX(), e.getY());
			}
		});
	}
}
