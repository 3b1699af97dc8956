/*
 * Properties panel for the player that keeps all fields on display but disables them. The parent
 * class fills the fields first, and then the panel turns them off. The view holds two stacked
 * panels: identity fields above, descriptive info below.
 */
package se.belbezo.player.ui.editor;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;

import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.workbench.editors.PropertiesPanel;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;

public class PlayerPropertiesPanel extends PropertiesPanel {
    
    @Override
    public void readValues(DataModel model, IDataObject d) {
        // The parent class must fill the fields before they are disabled, because it may enable
        // them while loading values.
        super.readValues(model, d);
        /*
         * Every value can be read, but not edited. Only the full name of a subsystem stays editable.
         */
        fullNameTF.setEnabled(d instanceof ISubSystem);
        nameTF.setEnabled(false);
        sourceCB.setEnabled(false);
        sourceL.setEnabled(false);
        targetCB.setEnabled(false);
        targetL.setEnabled(false);
        subSystemCB.setEnabled(false);
        subSystemL.setEnabled(false);
        symbolB.setEnabled(false);
        unitCB.setEnabled(false);
        categoryCB.setEnabled(false);
        descriptionP.setEnabled(false);
    }
    
    
    @Override
    public JPanel createView() {
        CellConstraints cc = new CellConstraints();
        
        // There is one column that can shrink to zero and takes spare width. The rows are the id
        // panel, a 3dlu gap, and the info panel, which takes spare height.
        FormLayout layout = new FormLayout("0dlu:grow","pref,3dlu,pref:grow");
        PanelBuilder panelBuilder = new BelbezoPanelBuilder(layout);
        panelBuilder.setDefaultDialogBorder();
        
        // The id panel sits in row 1 and the info panel in row 3. Both use "f,f" so they fill
        // their cells in both directions.
        panelBuilder.add(buildIdPanel(false, false, false), cc.xy(1, 1,"f,f"));
        panelBuilder.add(buildInfoPanel(false), cc.xy(1, 3,"f,f"));
        
        nameTF.setReplaceSpaceWithUnderscore(true);
        
        return panelBuilder.getPanel();
    }
    
}
