/*
 * Shows a parameter's values with no border, offering only the value and PDF editing tools, and
 * the index-list chooser is always turned off.
 */
package se.belbezo.player.ui.view.parameter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import se.belbezo.ecolego.ui.workbench.editors.blocks.BlockValuePanel;

public class PlayerParameterValuePanel extends BlockValuePanel
{
  public JPanel createView()
  {
    JPanel panel = super.createView();
    panel.setBorder(BorderFactory.createEmptyBorder());
    return panel;
  }

  protected void addEditingTools()
  {
    this.editingToolContainer.addValueTool();
    this.editingToolContainer.addPDFTool();
  }

  public void setCanChooseIndexList(boolean visible) {
    // The argument is ignored; false is always passed on.
    super.setCanChooseIndexList(false);
  }
}
