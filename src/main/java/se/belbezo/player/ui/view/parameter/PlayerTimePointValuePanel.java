/*
 * Edits the entries of a time point in a borderless table. Its TimePointValue cells use a
 * time-point cell editor and are backed by a time-point entry bean model. It offers only the value
 * and PDF tools, and the index-list chooser is always off.
 */
package se.belbezo.player.ui.view.parameter;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.ui.component.TimePointCellEditor;
import se.belbezo.ecolego.ui.workbench.editors.blocks.BlockValuePanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.TimePointEntryBeanModel;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.time.TimePointValue;

public class PlayerTimePointValuePanel extends BlockValuePanel
{
  private TimePointCellEditor dateEditor;

  public JPanel createView()
  {
    JPanel panel = super.createView();
    panel.setBorder(BorderFactory.createEmptyBorder());
    return panel;
  }

  protected void createComponents()
  {
    // The superclass must build the table first, because the editor is installed on it.
    super.createComponents();

    this.dateEditor = new TimePointCellEditor();
    getTable().setDefaultEditor(TimePointValue.class, this.dateEditor);

    setBeanModel(new TimePointEntryBeanModel());
  }

  public void readValues(DataModel dataModel, IDataObject container)
  {
    super.readValues(dataModel, container);
  }

  protected void addEditingTools()
  {
    this.editingToolContainer.addValueTool();
    this.editingToolContainer.addPDFTool();
  }

  public void setCanChooseIndexList(boolean visible) {
    // The argument is ignored, so the index-list chooser can never be shown.
    super.setCanChooseIndexList(false);
  }
}
