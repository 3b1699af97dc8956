/* Stand-in for the host framework: a list of files with add and remove buttons; subclasses keep the files. */
package se.belbezo.ecolego.ui.component;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.io.File;
import javax.swing.*;

public abstract class FileListPanel {
    private final DefaultListModel<File> model = new DefaultListModel<>();
    private final JList<File> list = new JList<>(model);
    private final ActionMap actionMap = new ActionMap();
    private JComponent view;
    private boolean enabled = true;

    protected FileListPanel() {
        list.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> l, Object value, int i, boolean sel, boolean focus) {
                setToolTipText(((File) value).getAbsolutePath());
                return super.getListCellRendererComponent(l, ((File) value).getName(), i, sel, focus);
            }
        });
        actionMap.put("add", new AbstractAction(EcolegoLabels.dottify(EcolegoLabels.ADD)) {
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                chooser.setMultiSelectionEnabled(true);
                if (chooser.showOpenDialog(SwingUtilities.getWindowAncestor(list)) == JFileChooser.APPROVE_OPTION) {
                    addFiles(chooser.getSelectedFiles());
                    refresh();
                }
            }
        });
        actionMap.put("remove", new AbstractAction(EcolegoLabels.REMOVE) {
            public void actionPerformed(ActionEvent e) {
                removeFiles(list.getSelectedValuesList().toArray(new File[0]));
                refresh();
            }
        });
        list.addListSelectionListener(e -> updateActions());
        updateActions();
    }

    protected abstract void addFiles(File... files);
    protected abstract void removeFiles(File... files);
    /** The files to show; null shows none. */
    protected abstract File[] getFiles();

    public ActionMap getActionMap() { return actionMap; }

    public JComponent getView() {
        if (view == null) {
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
            buttons.add(new JButton(actionMap.get("add")));
            buttons.add(new JButton(actionMap.get("remove")));
            view = new JPanel(new BorderLayout());
            view.add(new JScrollPane(list), BorderLayout.CENTER);
            view.add(buttons, BorderLayout.SOUTH);
        }
        return view;
    }

    /** Reloads the list from getFiles(). */
    public void refresh() {
        model.clear();
        File[] files = getFiles();
        if (files != null) for (File f : files) model.addElement(f);
        updateActions();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        list.setEnabled(enabled);
        actionMap.get("add").setEnabled(enabled);
        updateActions();
    }

    public void disconnect() {
        model.clear();
        updateActions();
    }

    private void updateActions() {
        actionMap.get("remove").setEnabled(enabled && !list.isSelectionEmpty());
    }
}
