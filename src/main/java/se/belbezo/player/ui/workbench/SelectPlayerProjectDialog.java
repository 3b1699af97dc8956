/*
 * Lets the user pick one project template from a list and shows its description. show reuses a
 * single static dialog, refills its combo box model from the given list, opens it and returns the
 * field selection. That field is set from the combo box on confirm and cleared on cancel. The
 * combo box listener copies the chosen template's description into the editor pane.
 */
package se.belbezo.player.ui.workbench;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import se.belbezo.ecolego.io.Config;
import se.belbezo.facilialib.gui.component.AbstractDialog;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.Labels;
import se.belbezo.facilialib.gui.util.GUIUtil;
import se.belbezo.player.resources.PlayerMessages;

/**
 * Dialog for selecting a project template.
 */
public class SelectPlayerProjectDialog extends AbstractDialog {

  /**
   * Shared dialog, created on the first call to show and reused for every later call.
   */
  private static SelectPlayerProjectDialog instance;

  private JComboBox nameCB;

  private JEditorPane descriptionP;
  
  /**
   * Result read by show; holds the last confirmed template until the next confirm or cancel.
   */
  private Config.ProjectTemplateConfig selection;
  private DefaultComboBoxModel infoModel;

  public SelectPlayerProjectDialog() {
    setTitle("Open template");
  }

  public Dimension getDefaultSize() {
    return new Dimension(500, 400);
  }

  protected JComponent createView() {
    PanelBuilder builder = new PanelBuilder(new FormLayout("pref,0dlu:grow", "pref,pref,3dlu,pref,100dlu:grow"));
    CellConstraints cc = new CellConstraints();
    builder.addLabel(PlayerMessages.getString("SelectPlayerProjectDialog.SelectTemplateLabel"), cc.xyw(1, 1, 2));
    builder.add(nameCB, cc.xy(1, 2, "f,f"));
    builder.addLabel(Labels.DESCRIPTION, cc.xyw(1, 4, 2));
    builder.add(new JScrollPane(descriptionP), cc.xyw(1, 5, 2, "f,f"));
    return builder.getPanel();
  }

  protected void createComponents() {
    infoModel = new DefaultComboBoxModel<>();
    nameCB = ComponentFactory.createComboBox(infoModel);
    // The listener reads descriptionP, which is created a few lines below. No item can be selected
    // before then because the model is still empty.
    nameCB.addItemListener(new ItemListener() {
      @Override
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
          Config.ProjectTemplateConfig info = (Config.ProjectTemplateConfig) nameCB.getSelectedItem();
          // Guards against a null selected item, which leaves the previous description text in
          // place.
          if (info != null) {
            descriptionP.setText(info.getDescription());
          }
        }
      }
    });
    descriptionP = ComponentFactory.createEditorPane();
  }

  @Override
  public void confirm() {
    selection = (Config.ProjectTemplateConfig) nameCB.getSelectedItem();
    super.confirm();
  }

  @Override
  public void cancel() {
    selection = null;
    super.cancel();
  }

  public static Config.ProjectTemplateConfig show(List<Config.ProjectTemplateConfig> templates) {
    if (instance == null) {
      instance = new SelectPlayerProjectDialog();
    }
    instance.readValues(templates);
    instance.showDialog();
    return instance.selection;
  }

  private void readValues(List<Config.ProjectTemplateConfig> templates) {
    // Clearing first stops a reused dialog from keeping templates from an earlier call.
    infoModel.removeAllElements();
    GUIUtil.copyInto(infoModel, templates);
  }

}
