/* Stand-in for the host framework: makes the Swing components of the views (plain Swing and SwingX ones, with
   toolbar and menu conventions: toolbar buttons show icons, an AbstractStateAction gets a toggle button). */
package se.belbezo.facilialib.gui.component;

import java.awt.Component;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXList;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTextField;

import se.belbezo.facilialib.gui.util.AbstractStateAction;

public final class ComponentFactory {

	private ComponentFactory() {
	}

	public static JButton createButton(Action action) {
		return new JButton(action);
	}

	/** A button for the action showing the given text and icon instead of the action's. */
	public static JButton createButton(Action action, String text, Icon icon) {
		JButton button = new JButton(action);
		button.setText(text);
		button.setIcon(icon);
		return button;
	}

	/** A small button showing the action's small icon only; a toggle button for an AbstractStateAction. */
	public static AbstractButton createTinyToolBarButton(Action action) {
		AbstractButton button = action instanceof AbstractStateAction ? new JToggleButton(action) : new JButton(action);
		if (action != null && action.getValue(Action.SMALL_ICON) != null) {
			button.setIcon((Icon) action.getValue(Action.SMALL_ICON));
		}
		button.setHideActionText(button.getIcon() != null);
		button.setMargin(new Insets(1, 1, 1, 1));
		button.setFocusable(false);
		return button;
	}

	/** As createTinyToolBarButton(action), rolling over as the toolbar's buttons do. */
	public static AbstractButton createTinyToolBarButton(Action action, JToolBar toolBar) {
		AbstractButton button = createTinyToolBarButton(action);
		button.setRolloverEnabled(toolBar.isRollover());
		return button;
	}

	/** A toolbar button showing the action's large icon (its small one otherwise) without text. */
	public static JButton createToolBarButton(Action action) {
		JButton button = new JButton(action);
		button.setHideActionText(button.getIcon() != null);
		button.setFocusable(false);
		return button;
	}

	/** A toolbar button with the label under its icon. */
	public static JButton createToolBarButton(Action action, String label) {
		JButton button = createToolBarButton(action);
		button.setHideActionText(false);
		button.setText(label);
		button.setVerticalTextPosition(AbstractButton.BOTTOM);
		button.setHorizontalTextPosition(AbstractButton.CENTER);
		return button;
	}

	public static JCheckBox createCheckBox() {
		return new JCheckBox();
	}

	public static JCheckBox createCheckBox(String text) {
		return new JCheckBox(text);
	}

	public static JRadioButton createRadioButton(String text) {
		return new JRadioButton(text);
	}

	public static <E> JComboBox<E> createComboBox(ComboBoxModel<E> model) {
		return new JComboBox<E>(model);
	}

	public static <E> JComboBox<E> createComboBox(E[] items) {
		return new JComboBox<E>(items);
	}

	public static JLabel createLabel(String text) {
		return new JLabel(text);
	}

	/** A read-only pane for (HTML or plain) text. */
	public static JEditorPane createEditorPane() {
		JEditorPane pane = new JEditorPane();
		pane.setEditable(false);
		return pane;
	}

	public static JTextField createTextField() {
		return new JTextField();
	}

	public static JTextField createTextField(int columns) {
		return new JTextField(columns);
	}

	/** A text field prompting "Search" while empty. */
	public static JTextField createSearchTextField() {
		return new JXTextField("Search");
	}

	public static JPanel createPanel() {
		return new JPanel();
	}

	public static JPanel createPanel(LayoutManager layout) {
		return new JPanel(layout);
	}

	public static JScrollPane createScrollPane(Component view) {
		return new JScrollPane(view);
	}

	public static JSplitPane createSplitPane(int orientation, Component left, Component right) {
		JSplitPane pane = new JSplitPane(orientation, true, left, right);
		pane.setBorder(null);
		return pane;
	}

	public static JTabbedPane createTabbedPane() {
		return new JTabbedPane();
	}

	public static JToolBar createToolBar() {
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setRollover(true);
		return toolBar;
	}

	public static JXList createList(ListModel<?> model) {
		return new JXList(model);
	}

	/** A table over the model; HTMLText cells are edited as plain strings. */
	public static JXTable createTable(TableModel model) {
		JXTable table = new JXTable(model);
		table.setDefaultEditor(HTMLText.class, new DefaultCellEditor(new JTextField()));
		return table;
	}

	public static JPopupMenu createPopupMenu(String title) {
		return new JPopupMenu(title);
	}

	public static JMenu createMenu(String text) {
		return new JMenu(text);
	}

	/** A submenu named (and enabled) after the action. */
	public static JMenu createMenu(Action action) {
		return new JMenu(action);
	}

	/** A menu item for the action (disabled when there is none). */
	public static JMenuItem createMenuItem(Action action) {
		JMenuItem item = new JMenuItem(action);
		if (action == null) {
			item.setEnabled(false);
		}
		return item;
	}

	/** Adds a separator unless the menu is empty or already ends with one. */
	public static void addSeparator(JPopupMenu menu) {
		int n = menu.getComponentCount();
		if (n > 0 && !(menu.getComponent(n - 1) instanceof JPopupMenu.Separator)) {
			menu.addSeparator();
		}
	}
}
