/*
 * Builds the editing view for a lookup-table value: an options strip with interpolation and cyclic
 * selectors sits above a titled data section holding the index panel, the scrollable table and the
 * editing tools. createView calls buildOptionsPanel first. It then places widgets held by the
 * superclass (optionCB, cyclicCB, indexP, editingToolContainer) into one column-spanning form and
 * keeps the section's title label for getValuePanelL.
 */
package se.belbezo.player.ui.view.timeseries;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.factories.DefaultComponentFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.swingx.JXPanel;

import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.editors.DimensionPanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.LookupTableValuePanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;

@SuppressWarnings("serial")
public class PlayerLookupTableValuePanel extends LookupTableValuePanel {

  /**
   * Title label of the data separator; set by createView and null until it has run.
   */
  private JLabel valuePanelL;

  protected JPanel buildOptionsPanel() {
    // @formatter:off
    FormLayout layout = new FormLayout("130dlu, 10dlu,pref,10dlu:grow,pref,10dlu, max( 40dlu; pref )", "pref, pref");
    // @formatter:on
    PanelBuilder builder = new BelbezoPanelBuilder(layout);
    CellConstraints cc = new CellConstraints();
    // Labels sit in row 1 with their combo boxes directly below in row 2, in columns 1 and 3.
    builder.addLabel(EcolegoLabels.INTERPOLATION, cc.xy(1, 1));
    builder.add(optionCB, cc.xy(1, 2));
    builder.addLabel(EcolegoLabels.CYCLIC, cc.xy(3, 1));
    builder.add(cyclicCB, cc.xy(3, 2));
    return builder.getPanel();
  }

  @Override
  protected JPanel createView() {
    dimensionP = new DimensionPanel(this);
    JPanel optionP = buildOptionsPanel();
    // @formatter:off
    FormLayout layout = new FormLayout(
        "0dlu:grow, 10dlu, pref",
        "pref, 3dlu, pref,3dlu,pref, 3dlu, 20dlu:grow, 3dlu, pref");
    // @formatter:on
    PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
    CellConstraints cc = new CellConstraints();
    builder.setDefaultDialogBorder();
    // Every component spans all three columns. Odd rows hold content and even rows are 3dlu gaps.
    // Row 7 (20dlu:grow) is the only growing row, so the table absorbs any extra height.
    builder.add(optionP, cc.xyw(1, 1, 3, "f,t"));
    DefaultComponentFactory factory = (DefaultComponentFactory) builder.getComponentFactory();
    valuePanelL = factory.createTitle(EcolegoLabels.DATA);
    builder.add(factory.createSeparator(valuePanelL), cc.xyw(1, 3, 3));
    builder.add(indexP.getView(), cc.xyw(1, 5, 3, "f,f"));
    builder.add(ComponentFactory.createScrollPane(getTable()), cc.xyw(1, 7, 3, "fill,fill"));
    builder.add(editingToolContainer.getView(), cc.xyw(1, 9, 3, "f,f"));
    editingToolContainer.addLookupTableTool();
    JPanel panel = builder.getPanel();
    panel.setBorder(BorderFactory.createEmptyBorder());
    return panel;
  }

  public JLabel getValuePanelL() {
    return valuePanelL;
  }
}
