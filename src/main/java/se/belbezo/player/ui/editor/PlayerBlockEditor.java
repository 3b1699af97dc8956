/*
 * Block editor that shows the player properties panel and never allows value edits. The editor
 * listens to the panel's validity changes.
 */
package se.belbezo.player.ui.editor;

import java.beans.PropertyChangeListener;

import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.workbench.editors.PropertiesPanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.BlockEditor;

public class PlayerBlockEditor extends BlockEditor<DataModel> implements PropertyChangeListener {
    
    protected PropertiesPanel createPropertiesPanel() {
        PropertiesPanel propertiesP = new PlayerPropertiesPanel();
        // The editor is registered only for "validity" events from this panel, not for every
        // property it fires.
        propertiesP.addPropertyChangeListener("validity", this);
        return propertiesP;
    }
    
    protected boolean canEditValues() {
        return false;
    }
    
}
