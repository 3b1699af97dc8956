/* Stand-in for the host framework: shows the name, type, unit and description of the current entry. */
package se.belbezo.ecolego.ui.component;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import javax.swing.*;
import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.facilialib.domain.common.IDataObject;

public class InfoPanel {
    private final JLabel nameL = new JLabel();
    private final JLabel typeL = new JLabel();
    private final JLabel unitL = new JLabel();
    private final JTextArea descriptionTA = new JTextArea(2, 20);
    private final JPanel view;

    public InfoPanel() {
        descriptionTA.setEditable(false);
        descriptionTA.setLineWrap(true);
        PanelBuilder builder = new PanelBuilder(new FormLayout("right:pref,3dlu,0dlu:grow", "pref,2dlu,pref,2dlu,pref,2dlu,pref"));
        CellConstraints cc = new CellConstraints();
        builder.addLabel(EcolegoLabels.NAME + ":", cc.xy(1, 1));
        builder.add(nameL, cc.xy(3, 1));
        builder.addLabel(EcolegoLabels.TYPE + ":", cc.xy(1, 3));
        builder.add(typeL, cc.xy(3, 3));
        builder.addLabel(EcolegoLabels.UNIT + ":", cc.xy(1, 5));
        builder.add(unitL, cc.xy(3, 5));
        builder.addLabel(EcolegoLabels.DESCRIPTION + ":", cc.xy(1, 7, "r,t"));
        builder.add(descriptionTA, cc.xy(3, 7, "f,f"));
        view = builder.getPanel();
    }

    public JComponent getView() { return view; }

    /** Shows the given data object; null clears the panel. */
    public void readValues(IDataObject dataObject) {
        EntryDataObject<?> entry = dataObject instanceof EntryDataObject<?> e ? e : null;
        nameL.setText(dataObject != null ? dataObject.getName() : "");
        typeL.setText(entry != null ? entry.getTypeName() : dataObject != null ? dataObject.getClass().getSimpleName() : "");
        unitL.setText(entry != null && entry.getUnit() != null ? entry.getUnit().getName() : "");
        String description = dataObject != null ? dataObject.getDescription() : null;
        descriptionTA.setText(description != null ? description : "");
    }

    public void readValues(DataModel dataModel, IDataObject dataObject) {
        readValues(dataObject);
    }
}
