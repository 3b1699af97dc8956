/* Stand-in for the host framework: the editor of a model-interface block (properties and its value). */
package se.belbezo.ecolego.ui.workbench.editors.blocks;

import se.belbezo.ecolego.domain.model.DataModel;

public class ModelInterfaceBlockEditor extends BlockEditor<DataModel> {
}
