/* Stand-in for the host framework: Swing helpers; the library menu lists the parts of the installed
 * library (the files in the user library directory), shown disabled until inserting a part exists. */
package se.belbezo.ecolego.util;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.ecolego.resources.EcolegoMessages;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.io.util.IOUtil;

public class GUIUtil {
    /** info is the graph or matrix position the part would go to. */
    public static JMenu createLibraryMenu(Object info) {
        JMenu menu = new JMenu(EcolegoMessages.getString("GUIUtil.LibraryMenu"));
        File[] parts = EcolegoWorkspacePersistence.getUserLibraryDir(false).listFiles(File::isFile);
        if (parts != null) {
            Arrays.sort(parts);
            for (File f : parts) {
                JMenuItem item = new JMenuItem(IOUtil.removeExtension(f.getName()));
                item.setEnabled(false);
                menu.add(item);
            }
        }
        menu.setEnabled(menu.getItemCount() > 0);
        return menu;
    }

    public static int[] getSelectedRows(JTable table) {
        return Arrays.stream(table.getSelectedRows()).map(table::convertRowIndexToModel).toArray();
    }

    public static void bindToActionValidator(JTable table, AbstractPanel panel) {
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) panel.validateActions();
        });
    }

    public static void makeTransparent(JComponent c) {
        c.setOpaque(false);
        for (Component child : ((Container) c).getComponents())
            if (child instanceof JComponent) makeTransparent((JComponent) child);
    }
}
