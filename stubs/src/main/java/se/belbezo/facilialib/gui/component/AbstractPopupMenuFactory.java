/* Stand-in for the host framework: popup menu factory that builds a new menu on every call and tidies its separators. */
package se.belbezo.facilialib.gui.component;

import java.awt.Component;

import javax.swing.JPopupMenu;

public abstract class AbstractPopupMenuFactory implements IPopupMenuFactory {

	public abstract JPopupMenu createMenuImpl(Object extra);

	/** Drops leading, trailing and doubled separators; null when the menu would be empty. */
	public JPopupMenu createMenu(Object extra) {
		JPopupMenu menu = createMenuImpl(extra);
		if (menu == null) {
			return null;
		}
		boolean lastWasSeparator = true;
		for (Component c : menu.getComponents()) {
			boolean separator = c instanceof JPopupMenu.Separator;
			if (separator && lastWasSeparator) {
				menu.remove(c);
			} else {
				lastWasSeparator = separator;
			}
		}
		int n = menu.getComponentCount();
		if (n > 0 && menu.getComponent(n - 1) instanceof JPopupMenu.Separator) {
			menu.remove(n - 1);
		}
		return menu.getComponentCount() == 0 ? null : menu;
	}
}
