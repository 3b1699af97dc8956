/*
 * Model interface block editor that uses the player properties panel and listens for that panel's
 * validity changes.
 */
package se.belbezo.player.ui.editor;

import se.belbezo.ecolego.ui.workbench.editors.PropertiesPanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.ModelInterfaceBlockEditor;

public class PlayerModelInterfaceEditor extends ModelInterfaceBlockEditor {
    
    protected PropertiesPanel createPropertiesPanel() {
        PropertiesPanel propertiesP = new PlayerPropertiesPanel();
        // The editor is notified when the panel fires "validity".
        propertiesP.addPropertyChangeListener("validity", this);
        return propertiesP;
    }
    
}
