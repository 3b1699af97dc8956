/*
 * Extends the general variable value panel with a nested panel that lists every object available
 * to a variable as a check box with its display name and description, below an index panel.
 * Ticking a box stores that object as the variable's selection for the indices currently chosen,
 * and changing the indices re-ticks the box of the object already stored for them. One handler
 * serves both directions and uses a silent flag so its own updates do not feed back into it. The
 * nested panel is created in createComponents, so that must run before createView or readValues
 * touch it.
 */
package se.belbezo.player.ui.view.option;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import se.belbezo.ecolego.domain.EntryDataObject;
import se.belbezo.ecolego.domain.GeneralVariable;
import se.belbezo.ecolego.domain.model.DataModel;
import se.belbezo.ecolego.domain.util.PropertyHelper;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.editors.DimensionPanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.GeneralVariableValuePanel;
import se.belbezo.ecolego.ui.workbench.editors.blocks.LookupTableValuePanel;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.ecolego.util.RendererUtil;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;

public class PlayerOptionValuePanel extends GeneralVariableValuePanel {
  private EasyReadingOptionPanel easyReadingP;


  @Override
  public void readValues(DataModel model, IDataObject d) {
    super.readValues(model, d);
    // The cast needs d to be a GeneralVariable or null; the same object is passed on so the check
    // boxes are rebuilt for it.
    easyReadingP.readValues((GeneralVariable)d);
  }


  public void release() {
    super.release();
    // Releasing the nested panel reads null into it, which drops its check boxes and their map
    // entries.
    easyReadingP.release();

  }

  protected void createComponents() {
    super.createComponents();
    // Built after the superclass components, and must exist before createView below asks for its
    // view.
    easyReadingP = new EasyReadingOptionPanel();
  }


  /**
   * Check boxes and their objects are kept in a BiMap so either side can be found from the other;
   * a HashBiMap rejects a value already bound to another key, so the available objects must be
   * distinct.
   */
  private class EasyReadingOptionPanel extends AbstractPanel {
    // Shows an index panel and one check box per available object;
    // the check boxes act as a single-choice group.

    private final BiMap<JCheckBox, EntryDataObject<?>> buttons = HashBiMap.create();
    private LookupTableValuePanel.IndexPanel indexP;
    private JPanel buttonP;
    private SelectionHandler selectionHandler;

    public void readValues(GeneralVariable variable) {
      // Clearing first removes the previous variable's boxes, together with the handler registered
      // on them, before new ones are built.
      buttons.clear();
      buttonP.removeAll();

      if (variable != null) {
        List<EntryDataObject<?>> available = variable.getAvailableObjects();

        // Columns hold the box, a 3dlu gap and a growing text column; the two starting pref rows
        // take the first entry's name and description.
        FormLayout layout = new FormLayout("pref,3dlu,0dlu:grow", "pref,pref");
        CellConstraints cc = new CellConstraints();
        DefaultFormBuilder builder = new DefaultFormBuilder(layout, buttonP);

        Iterator<EntryDataObject<?>> i = available.iterator();
        int row = 1;
        while (i.hasNext()) {
          EntryDataObject<?> edo = i.next();
          String name = RendererUtil.getDisplayName(edo, false);

          JCheckBox button = ComponentFactory.createCheckBox();
          GUIUtil.makeTransparent(button);
          buttons.put(button, edo);

          button.addItemListener(selectionHandler);
          // A null description still gets an empty label, so every entry occupies two rows;
          // wrapping in html lets the label render markup.
          String description = edo.getDescription() != null ? "<html>" + edo.getDescription() + "</html>" : "";
          builder.add(button, cc.xy(1, row));
          builder.add(ComponentFactory.createLabel(name), cc.xy(3, row));
          row++;
          builder.add(ComponentFactory.createLabel(description), cc.xy(3, row));
          // skip the spacer row before the next entry
          row += 2;
          // Rows are appended only when another entry follows: the first entry uses rows 1 and 2,
          // row then becomes 4, and the appended 3dlu, pref and pref rows 3, 4 and 5 give a spacer
          // and the second entry's rows.
          if (i.hasNext()) {
            builder.appendRow("3dlu");
            builder.appendRow("pref");
            builder.appendRow("pref");
          }
        }
      }
      // Components were removed and added on a panel that may already be shown, so layout and
      // painting are refreshed.
      buttonP.revalidate();
      buttonP.repaint();

      indexP.readValues(variable);
    }

    public void release() {
      // Equivalent to reading no variable: the button area ends up empty and the index panel
      // receives null.
      readValues(null);
    }

    @Override
    protected JComponent createView() {
      // The index panel sits on top at its preferred height and the button panel fills the
      // remaining space.
      FormLayout layout = new FormLayout("0dlu:grow", "pref,0dlu:grow");
      BelbezoPanelBuilder builder = new BelbezoPanelBuilder(layout);
      CellConstraints cc = new CellConstraints();
      builder.add(indexP.getView(), cc.xy(1, 1));
      builder.add(buttonP, cc.xy(1, 2, "f,f"));
      return builder.getPanel();
    }

    @Override
    protected void createComponents() {
      // The handler is created before the index panel so it can be registered at once; readValues
      // later adds the same handler to each check box.
      selectionHandler = new SelectionHandler();
      buttonP = new JPanel();
      indexP = new LookupTableValuePanel.IndexPanel();
      indexP.addChangeListener(selectionHandler);
    }

    private class SelectionHandler implements ItemListener, ChangeListener {
      private boolean silent;

      @Override
      public void itemStateChanged(ItemEvent e) {
        // Nothing happens without an edited object or while silent is set, so unticking the other
        // boxes below does not re-enter this method.
        if (editedObject != null && !silent) {
          try {
            silent = true;
            for (JCheckBox button : buttons.keySet()) {
              // Only the box that fired writes to the variable: ticking stores its object and
              // unticking stores null for the current indices; every other box is unticked, which
              // keeps at most one ticked.
              if (button == e.getSource()) {
                EntryDataObject<?> selected;
                if (e.getStateChange() == ItemEvent.SELECTED) {
                  selected = buttons.get(e.getItemSelectable());
                } else {
                  selected = null;
                }
                ((GeneralVariable)editedObject).setSelectedObject(selected, indexP.getIndices());
              } else {
                button.setSelected(false);
              }
            }
          } finally {
            // Reset in finally so a failing setter cannot leave the handler permanently silent.
            silent = false;
          }
        }
      }

      @Override
      public void stateChanged(ChangeEvent e) {
        if (editedObject != null && !silent) {
          try {
            silent = true;
            Object [] indices = indexP.getIndices();
            // Finds the object stored for the new indices and ticks only the box mapped to that
            // same instance, comparing by identity; a null result leaves every box unticked.
            EntryDataObject<?> edo = PropertyHelper.getSelectedObject((GeneralVariable)editedObject, indices);
            for (JCheckBox button : buttons.keySet()) {
              if (buttons.get(button) == edo) {
                button.setSelected(true);
              } else {
                button.setSelected(false);
              }
            }
            if (edo != null) {
              buttons.inverse().get(edo).setSelected(true);
            }
          } finally {
            silent = false;
          }
        }

      }
    }
  }


  @Override
  protected JPanel createView() {
    dimensionP = new DimensionPanel(this);
    // A separator header, a 3dlu gap, and a growing area of at least 20dlu that the nested panel
    // fills.
    FormLayout layout = new FormLayout("0dlu:grow", "pref, 3dlu, 20dlu:grow");
    PanelBuilder builder = new BelbezoPanelBuilder(layout);
    CellConstraints cc = new CellConstraints();
    builder.addSeparator(EcolegoLabels.TARGET, cc.xy(1, 1));
    builder.add(easyReadingP.getView(), cc.xy(1, 3, "fill,fill"));
    return builder.getPanel();
    }



}
