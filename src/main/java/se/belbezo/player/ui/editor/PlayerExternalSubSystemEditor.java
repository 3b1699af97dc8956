/*
 * External subsystem editor that builds the player properties panel in place of its default one.
 */
package se.belbezo.player.ui.editor;

import se.belbezo.ecolego.ui.workbench.editors.PropertiesPanel;
import se.belbezo.ecolego.ui.workbench.editors.subsystem.ExternalSubSystemEditor;

public class PlayerExternalSubSystemEditor extends ExternalSubSystemEditor {
    
    protected PropertiesPanel buildPropertiesPanel() {
        return new PlayerPropertiesPanel();
    }
    
}
