/* Stand-in for the host framework: value panel of an option (general variable): keeps the edited variable and shows
   its dimensions; selections are written to the variable as they are made, so storeValues has nothing pending. */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import javax.swing.JPanel;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.workbench.editors.*;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.component.AbstractPanel;

public class GeneralVariableValuePanel extends AbstractPanel implements IValuePanel {
    protected DimensionPanel dimensionP;
    protected IDataObject editedObject;

    protected void createComponents() { }

    protected JPanel createView() {
        dimensionP = new DimensionPanel(this);
        JPanel p = new JPanel();
        p.add(dimensionP.getView());
        return p;
    }

    public void readValues(DataModel model, IDataObject d) {
        editedObject = d;
        if (dimensionP != null) dimensionP.readValues(d);
    }

    public void storeValues(DataModel model, IDataObject d) { }

    public void release() { readValues(null, null); }
}
