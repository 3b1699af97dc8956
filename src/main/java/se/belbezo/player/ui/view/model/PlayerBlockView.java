/*
 * Adapts the block table view for read-only use. The constructor turns off table editing, the
 * popup menu offers only a report action, and a filter panel lays the inherited filter controls
 * out in a single row. The popup factory and the filter panel are both supplied by overrides of
 * the base view's factory methods, so the base view's own wiring uses them.
 */
package se.belbezo.player.ui.view.model;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import se.belbezo.ecolego.ui.workbench.views.AbstractTableView;
import se.belbezo.ecolego.ui.workbench.views.IFilterView;
import se.belbezo.ecolego.ui.workbench.views.blocks.BlockView;
import se.belbezo.ecolego.ui.workbench.views.blocks.BlockViewFilterPanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

public class PlayerBlockView extends BlockView
{
  /**
   * Constructor
   */
  public PlayerBlockView()
  {
    // tableModel is inherited and already exists when this constructor body runs; turning editing
    // off here keeps cells in this view from being changed.
    tableModel.setEditable(false);
  }

  /* (non-Javadoc)
   * @see se.belbezo.ecolego.ui.workbench.views.blocks.BlockView#createFilterView()
   */
  @Override
  protected IFilterView<?, ?, ?> createFilterView()
  {
    return new PlayerBlockViewFilterPanel();
  }

  protected IPopupMenuFactory createPopupMenuFactory()
  {
    return new PlayerBlockViewPopupMenuFactory();
  }

  // override popup menu
  private class PlayerBlockViewPopupMenuFactory extends AbstractTableView.TableViewPopupMenuFactory
  {
    private PlayerBlockViewPopupMenuFactory()
    {
      super(PlayerBlockView.this);
    }

    /**
     * Ignores the clicked bean and builds a fresh menu on every call, holding only the report
     * item, whatever row was clicked.
     */
    public JPopupMenu createMenuImpl(Object bean)
    {
      JPopupMenu menu = ComponentFactory.createPopupMenu("");
      menu.add(ComponentFactory.createMenuItem(ActionRepository.get("lite-report")));
      return menu;
    }
  }

  // custom filter panel
  private class PlayerBlockViewFilterPanel extends BlockViewFilterPanel
  {
    /* (non-Javadoc)
     * @see se.belbezo.ecolego.ui.workbench.views.blocks.BlockViewFilterPanel#createView()
     */
    @Override
    protected JPanel createView()
    {
      // Eleven columns: six equal growing 20dlu columns separated by 1px gaps. The six filter
      // widgets go in the odd columns 1 to 11, so they share the width evenly.
      FormLayout layout = new FormLayout( //
          "20dlu:grow,1px,20dlu:grow,1px,20dlu:grow,1px,20dlu:grow,1px,20dlu:grow,1px,20dlu:grow", // cols
          "pref");

      final PanelBuilder builder = new BelbezoPanelBuilder(layout);
      builder.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      final CellConstraints cc = new CellConstraints();
      builder.add(nameTF, cc.xy(1, 1));
      builder.add(typeCB, cc.xy(3, 1));
      builder.add(subSystemCB, cc.xy(5, 1));
      builder.add(categoryCB, cc.xy(7, 1));
      builder.add(tagP.getComboBox(), cc.xy(9, 1));
      // Only the tag button panel is given explicit fill in both directions, so it stretches to
      // its cell's full height as well as its width.
      builder.add(tagP.getButtonPanel(), cc.xy(11, 1, "f,f"));
      return builder.getPanel();
    }
  }
}
