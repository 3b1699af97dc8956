/*
 * Subsystem editor that builds the player properties panel in place of its default one.
 */
package se.belbezo.player.ui.editor;

import se.belbezo.ecolego.ui.workbench.editors.PropertiesPanel;
import se.belbezo.ecolego.ui.workbench.editors.subsystem.SubSystemEditor;

public class PlayerSubSystemEditor extends SubSystemEditor {
    
    protected PropertiesPanel buildPropertiesPanel() {
        return new PlayerPropertiesPanel();
    }
    
}
