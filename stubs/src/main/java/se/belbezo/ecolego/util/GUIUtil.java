/* Stand-in for the host framework: Swing helpers; the library menu lists the parts of the installed
 * library (the files in the user library directory) and takes the one chosen into a subsystem. */
package se.belbezo.ecolego.util;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.io.EcolegoWorkspacePersistence;
import se.belbezo.ecolego.resources.EcolegoMessages;
import se.belbezo.ecolego.ui.workbench.views.matrix.MatrixCellInfo;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.gui.util.dialogs.Dialogs;
import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.io.util.IOUtil;

public class GUIUtil {
    /** info is the graph's subsystem or the matrix cell; a part chosen is taken into that subsystem. */
    public static JMenu createLibraryMenu(Object info) {
        JMenu menu = new JMenu(EcolegoMessages.getString("GUIUtil.LibraryMenu"));
        ISubSystem target = info instanceof MatrixCellInfo m ? m.getSubSystem() : (ISubSystem) info;
        for (File f : getLibraryParts()) {
            JMenuItem item = new JMenuItem(IOUtil.removeExtension(f.getName()));
            item.addActionListener(e -> takeFromLibrary(f, target));
            item.setEnabled(target instanceof SubSystem);
            menu.add(item);
        }
        menu.setEnabled(menu.getItemCount() > 0);
        return menu;
    }

    /** The parts of the installed library (the files in the user library directory), sorted. */
    public static File[] getLibraryParts() {
        File[] parts = EcolegoWorkspacePersistence.getUserLibraryDir(false).listFiles(File::isFile);
        if (parts == null) return new File[0];
        Arrays.sort(parts);
        return parts;
    }

    /** Asks for a library part and takes it into the subsystem. */
    public static void getFromLibrary(ISubSystem target) {
        File[] parts = getLibraryParts();
        String[] names = Arrays.stream(parts).map(f -> IOUtil.removeExtension(f.getName())).toArray(String[]::new);
        if (!(target instanceof SubSystem) || names.length == 0) return;
        int i = Arrays.asList(names).indexOf(JOptionPane.showInputDialog(Workbench.getFrame(), "Library part",
                EcolegoMessages.getString("GUIUtil.LibraryMenu"), JOptionPane.PLAIN_MESSAGE, null, names, names[0]));
        if (i >= 0) takeFromLibrary(parts[i], target);
    }

    private static void takeFromLibrary(File part, ISubSystem target) {
        try {
            EcolegoWorkspacePersistence.takeFromLibrary(part, (SubSystem) target);
        } catch (Exception e) {
            Dialogs.exception(e);
        }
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
