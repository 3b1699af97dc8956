/* Stand-in for the host framework: the editor of a subsystem: its properties only. */
package se.belbezo.ecolego.ui.workbench.editors.subsystem;

import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.workbench.editors.PropertiesPanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.BlockEditor;

public class SubSystemEditor extends BlockEditor<DataModel> {
    protected PropertiesPanel buildPropertiesPanel() { return new PropertiesPanel(); }

    protected PropertiesPanel createPropertiesPanel() {
        PropertiesPanel p = buildPropertiesPanel();
        p.addPropertyChangeListener("validity", this);
        return p;
    }

    protected boolean canEditValues() { return false; }
}
