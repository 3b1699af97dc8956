/* Stand-in for the host framework: a modal dialog editing a block's properties and the values of a block holding
   numbers (read-only unless canEditValues()). OK follows the properties panel's "validity". */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import java.awt.BorderLayout;
import java.beans.*;
import javax.swing.*;
import se.belbezo.ecolego.domain.*;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.ecolego.ui.workbench.editors.PropertiesPanel;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.component.*;
import se.belbezo.facilialib.gui.workbench.Workbench;

public class BlockEditor<M extends DataModel> implements PropertyChangeListener, IConfirmable {
    private JDialog dialog;
    private ConfirmPanel confirmP;
    private PropertiesPanel propertiesP;
    private BlockValuePanel valueP;
    private DataModel model;
    private IDataObject object;

    protected PropertiesPanel createPropertiesPanel() {
        PropertiesPanel p = new PropertiesPanel();
        p.addPropertyChangeListener("validity", this);
        return p;
    }

    protected boolean canEditValues() { return true; }

    public void edit(EcolegoProject project, Object o) {
        object = (IDataObject) o;
        model = project.getDataModel();
        confirmP = new ConfirmPanel(this);
        propertiesP = createPropertiesPanel();
        propertiesP.readValues(model, object);
        dialog = new JDialog(Workbench.getFrame(), DataObjectFactory.getTypeName(o.getClass()) + " - " + object.getName(), true);
        dialog.add(propertiesP.getView(), BorderLayout.NORTH);
        if (o instanceof EcolegoParameter || o instanceof ModelInterfaceBlock) {
            valueP = new BlockValuePanel();
            valueP.readValues(model, object);
            valueP.getTable().setEnabled(canEditValues());
            valueP.getTable().setPreferredScrollableViewportSize(new java.awt.Dimension(300, 120));
            dialog.add(canEditValues() ? valueP.getView() : new JScrollPane(valueP.getTable()));
        }
        dialog.add(confirmP, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setSize(Math.max(dialog.getWidth(), 420), dialog.getHeight());
        dialog.setLocationRelativeTo(Workbench.getFrame());
        dialog.setVisible(true);
    }

    public void propertyChange(PropertyChangeEvent e) {
        if ("validity".equals(e.getPropertyName()) && confirmP != null) confirmP.setOkEnabled(Boolean.TRUE.equals(e.getNewValue()));
    }

    public void confirm() {
        try {
            propertiesP.storeValues();
            if (valueP != null && canEditValues()) valueP.storeValues(model, object);
            dialog.dispose();
        } catch (PropertyVetoException e) {
            JOptionPane.showMessageDialog(dialog, e.getMessage());
        }
    }

    public void cancel() { dialog.dispose(); }
}
