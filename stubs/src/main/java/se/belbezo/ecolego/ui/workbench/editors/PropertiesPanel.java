/* Stand-in for the host framework: a data object's properties; name, unit, description and a subsystem's full name
   are stored, the rest is shown. Fires "validity" (Boolean) when the name becomes empty or not. */
package se.belbezo.ecolego.ui.workbench.editors;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;
import java.awt.BorderLayout;
import java.beans.*;
import java.util.Objects;
import javax.swing.*;
import javax.swing.event.DocumentEvent;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.SubSystem;
import se.belbezo.ecolego.domain.block.IConnection;
import se.belbezo.ecolego.domain.model.*;
import se.belbezo.facilialib.domain.common.*;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.gui.util.DocumentAdapter;

public class PropertiesPanel extends AbstractPanel {
    protected NameTextField nameTF;
    protected JTextField fullNameTF;
    protected JComboBox<Object> sourceCB, targetCB, subSystemCB, unitCB, categoryCB;
    protected JLabel sourceL, targetL, subSystemL;
    protected AbstractButton symbolB;
    protected JTextArea descriptionP;
    private PropertyChangeSupport pcs;
    private IDataObject object;

    protected void createComponents() {
        nameTF = new NameTextField();
        nameTF.getDocument().addDocumentListener(new DocumentAdapter() {
            public void handleChange(DocumentEvent e) { pcs().firePropertyChange("validity", null, !nameTF.getText().isBlank()); }
        });
        fullNameTF = new JTextField();
        for (JComboBox<Object> cb : java.util.List.of(sourceCB = new JComboBox<>(), targetCB = new JComboBox<>(),
                subSystemCB = new JComboBox<>(), categoryCB = new JComboBox<>()))
            cb.setEnabled(false);
        unitCB = new JComboBox<>(UnitFactory.getUnits().toArray());
        sourceL = new JLabel("Source");
        targetL = new JLabel("Target");
        subSystemL = new JLabel("Subsystem");
        symbolB = new JButton();
        descriptionP = new JTextArea(4, 30);
        descriptionP.setLineWrap(true);
    }

    private PropertyChangeSupport pcs() { return pcs != null ? pcs : (pcs = new PropertyChangeSupport(this)); }

    public void addPropertyChangeListener(String name, PropertyChangeListener l) { pcs().addPropertyChangeListener(name, l); }

    public JPanel createView() {
        JPanel p = new JPanel(new BorderLayout());
        p.add(buildIdPanel(false, false, false), BorderLayout.NORTH);
        p.add(buildInfoPanel(false));
        return p;
    }

    /** The flags leave out the source and target rows, the subsystem row and the unit row. */
    protected JComponent buildIdPanel(boolean hideConnection, boolean hideSubSystem, boolean hideUnit) {
        DefaultFormBuilder b = new DefaultFormBuilder(new FormLayout("right:pref,3dlu,fill:80dlu:grow"));
        b.append("Name", nameTF);
        b.append("Full name", fullNameTF);
        b.append("Type", symbolB);
        if (!hideSubSystem) b.append(subSystemL, subSystemCB);
        if (!hideConnection) {
            b.append(sourceL, sourceCB);
            b.append(targetL, targetCB);
        }
        if (!hideUnit) b.append("Unit", unitCB);
        return b.getPanel();
    }

    protected JComponent buildInfoPanel(boolean hideCategory) {
        DefaultFormBuilder b = new DefaultFormBuilder(new FormLayout("right:pref,3dlu,fill:80dlu:grow"));
        if (!hideCategory) b.append("Category", categoryCB);
        b.append("Description", new JScrollPane(descriptionP));
        return b.getPanel();
    }

    private static void showOnly(JComboBox<Object> cb, Object o) {
        cb.removeAllItems();
        if (o != null) cb.addItem(o);
    }

    public void readValues(DataModel model, IDataObject d) {
        object = d;
        String path = "";
        for (IDataObject o = d; o != null; o = o.getSubSystem()) path = o.getName() + (path.isEmpty() ? "" : "." + path);
        fullNameTF.setText(d instanceof SubSystem s ? Objects.toString(s.getFullName(), "") : path);
        fullNameTF.setEditable(d instanceof SubSystem);
        nameTF.setText(d == null ? "" : d.getName());
        symbolB.setText(d == null ? "" : DataObjectFactory.getTypeName(d.getClass()));
        showOnly(subSystemCB, d == null ? null : d.getSubSystem());
        showOnly(sourceCB, d instanceof IConnection c ? c.getSource() : null);
        showOnly(targetCB, d instanceof IConnection c ? c.getTarget() : null);
        showOnly(categoryCB, d == null ? null : d.getCategory());
        unitCB.setSelectedItem(d instanceof EntryDataObject<?> e ? e.getUnit() : null);
        unitCB.setEnabled(d instanceof EntryDataObject);
        descriptionP.setText(d == null ? "" : d.getDescription());
        nameTF.setEnabled(d != null && d.isEditable());
        descriptionP.setEnabled(d != null && d.isEditable());
    }

    /** Writes name, unit, description and full name to the object read last; a refused name throws. */
    public void storeValues() throws PropertyVetoException {
        if (object == null) return;
        if (!nameTF.getText().equals(object.getName())) object.setName(nameTF.getText());
        if (!descriptionP.getText().equals(Objects.toString(object.getDescription(), ""))) object.setDescription(descriptionP.getText());
        if (object instanceof SubSystem s && !fullNameTF.getText().equals(Objects.toString(s.getFullName(), ""))) s.setFullName(fullNameTF.getText());
        if (object instanceof EntryDataObject<?> e && e.getUnit() != unitCB.getSelectedItem()) e.setUnit((IUnit) unitCB.getSelectedItem());
    }
}
