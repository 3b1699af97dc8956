/* Stand-in for the host framework: builds a context menu for the clicked object (null: no menu). */
package se.belbezo.facilialib.gui.component;

import javax.swing.JPopupMenu;

public interface IPopupMenuFactory {
	JPopupMenu createMenu(Object extra);
}
