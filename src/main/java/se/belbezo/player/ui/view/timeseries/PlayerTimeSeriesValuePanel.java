/*
 * Builds the editing view for a time-series value: an options section with mode and interpolation
 * selectors sits above a titled data section holding the index panel, the scrollable table and the
 * editing tools. createView calls buildOptionsPanel first. It then lays out the superclass's
 * widgets (modeCB, interpolationCB, indexP, editingToolContainer) in one form and registers the
 * time-series tool.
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
import se.belbezo.ecolego.ui.workbench.editors.blocks.TimeSeriesValuePanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;

@SuppressWarnings("serial")
public class PlayerTimeSeriesValuePanel extends TimeSeriesValuePanel {

  private JLabel valuePanelL;

  protected JPanel buildOptionsPanel() {
    // @formatter:off
    FormLayout layout = new FormLayout(
        "right:max(40dlu;pref), 3dlu, max(40dlu;pref), 3dlu:grow, max( 40dlu; pref )", 
        "pref, 3dlu, pref,3dlu,pref");
    // @formatter:on
    PanelBuilder builder = new BelbezoPanelBuilder(layout);
    CellConstraints cc = new CellConstraints();
    // The separator spans all five columns. The label and selector pairs take rows 3 and 5 with
    // 3dlu gaps between, and the labels are right-aligned in column 1.
    builder.addSeparator(EcolegoLabels.OPTIONS, cc.xyw(1, 1, 5));
    builder.addLabel("Mode", cc.xy(1, 3));
    builder.add(modeCB, cc.xy(3, 3));
    builder.addLabel(EcolegoLabels.INTERPOLATION, cc.xy(1, 5));
    builder.add(interpolationCB, cc.xy(3, 5));
    return builder.getPanel();
  }

  @Override
  protected JPanel createView() {
    // Assigns a new DimensionPanel bound to this panel to the inherited dimensionP field before
    // the form is built.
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
    builder.add(optionP, cc.xyw(1, 1, 3, "f,t"));
    // The cast assumes the builder's component factory is a DefaultComponentFactory. The title
    // label it creates is kept in valuePanelL and passed to createSeparator so the separator shows
    // it.
    DefaultComponentFactory factory = (DefaultComponentFactory) builder.getComponentFactory();
    valuePanelL = factory.createTitle(EcolegoLabels.DATA);
    builder.add(factory.createSeparator(valuePanelL), cc.xyw(1, 3, 3));
    builder.add(indexP.getView(), cc.xyw(1, 5, 3, "f,f"));
    builder.add(ComponentFactory.createScrollPane(getTable()), cc.xyw(1, 7, 3, "fill,fill"));
    builder.add(editingToolContainer.getView(), cc.xyw(1, 9, 3, "f,f"));
    editingToolContainer.addTimeSeriesTool();
    JPanel panel = builder.getPanel();
    // BorderFactory.createEmptyBorder() has zero insets and replaces the dialog border set above,
    // so the returned panel has no outer margin.
    panel.setBorder(BorderFactory.createEmptyBorder());
    return panel;
  }

  public JLabel getValuePanelL() {
    return valuePanelL;
  }
}
