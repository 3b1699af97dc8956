/*
 * Customises the matrix view with a narrower set of toolbar actions and a context menu built from
 * the focused matrix cell. Diagonal cells hold model objects and get edit, library and insert
 * items, plus delete for subsystems. Off-diagonal cells hold connections and get edit and delete
 * items for each connector, using the clicked tree node's children as the list of connections.
 * Zoom and export items end every menu, and no menu is built when no cell has focus.
 */
package se.belbezo.player.ui.view.model;

import javax.swing.ActionMap;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.domain.block.IConnection;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.views.matrix.MatrixCellInfo;
import se.belbezo.ecolego.ui.workbench.views.matrix.MatrixView;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.facilialib.domain.common.IDataObject;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.component.matrix.MatrixCell;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

public class PlayerMatrixView extends MatrixView
{
  public IPopupMenuFactory createPopupMenuFactory()
  {
    return new PlayerMatrixViewPopupMenuFactory();
  }
  
  @Override
  protected void addToolbarActions()
  {
    this.addAction(this.getActionMap().get("auto-zoom")); //$NON-NLS-1$
    this.addAction(this.getActionMap().get("zoom-selection")); //$NON-NLS-1$
    this.addAction(this.getActionMap().get("zoom-in")); //$NON-NLS-1$
    this.addAction(this.getActionMap().get("zoom-out")); //$NON-NLS-1$
    this.addAction(this.getActionMap().get("cut")); //$NON-NLS-1$
    this.addAction(this.getActionMap().get("copy")); //$NON-NLS-1$
    this.addAction(this.getActionMap().get("paste")); //$NON-NLS-1$

    this.addAction(this.getActionMap().get("toggle-ruler")); //$NON-NLS-1$

    this.addAction(this.getActionMap().get("insert-above")); //$NON-NLS-1$
    this.addAction(this.getActionMap().get("insert-below")); //$NON-NLS-1$
  }
  
  private class PlayerMatrixViewPopupMenuFactory extends MatrixPopupMenuFactory
  {
    private PlayerMatrixViewPopupMenuFactory()
    {
      super(PlayerMatrixView.this);
    }

    @Override
    public JPopupMenu createMenuImpl(Object bean)
    {
      // The bean must be a tree node whose children carry the focused cell's connections as user
      // objects; any other type fails this cast with a ClassCastException.
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) bean;
      ActionMap map = getActionMap();
      JPopupMenu menu = ComponentFactory.createPopupMenu("");

      // no menu without a focused cell
      MatrixCell focusedCell = getViewComponent().getFocusedCell();
      // Returns null rather than an empty menu when no matrix cell has focus.
      if (focusedCell == null)
      {
        return null;
      }
      MatrixCellInfo info = getCellInfo(focusedCell);
      if (info.isOnDiagonal())
      {
        // On the diagonal, edit is offered only for a non-empty cell that holds a subsystem.
        if (!info.isEmpty() && info.getObject() instanceof ISubSystem)
        {
          menu.add(ComponentFactory.createMenuItem(map.get("edit"))); //$NON-NLS-1$
          menu.addSeparator();
        }
        menu.add(ComponentFactory.createMenuItem(map.get("get-from-library"))); //$NON-NLS-1$
        // library menu
        JMenu libraryMenu = GUIUtil.createLibraryMenu(info);
        menu.add(libraryMenu);

        menu.add(ComponentFactory.createMenuItem(map.get("insert-above"))); //$NON-NLS-1$
        menu.add(ComponentFactory.createMenuItem(map.get("insert-below"))); //$NON-NLS-1$

      }
      else
      {
        // edit connector links
        if (!info.isEmpty())
        {
          // One child gets the plain edit item from the action map, and several get an edit
          // submenu with one EditConnectionAction per Connector child. For example, three children
          // of which two are Connectors give a submenu of two items. Non-Connector connections are
          // skipped either way.
          int n = currentNode.getChildCount();
          if (n == 1)
          {
            IConnection con = (IConnection) ((DefaultMutableTreeNode) currentNode.getChildAt(0)).getUserObject();
            if (con instanceof Connector)
            {
              menu.add(ComponentFactory.createMenuItem(map.get("edit"))); //$NON-NLS-1$
            }
          }
          else if (n > 1)
          {
            JMenu editMenu = ComponentFactory.createMenu(map.get("edit")); //$NON-NLS-1$
            for (int i = 0; i < n; i++)
            {
              IConnection con = (IConnection) ((DefaultMutableTreeNode) currentNode.getChildAt(i)).getUserObject();
              if (con instanceof Connector)
              {
                editMenu.add(ComponentFactory.createMenuItem(new EditConnectionAction(con)));
              }
            }
            menu.add(editMenu);
          }
          menu.addSeparator();
        }
        // The add-connector item is shown only when canAddConnector accepts the focused cell.
        if (canAddConnector(focusedCell))
        {
          menu.add(ComponentFactory.createMenuItem(map.get("add-connector")));
        }

        if (info.isOnDiagonal())
        {
          ComponentFactory.addSeparator(menu);
          menu.add(ComponentFactory.createMenuItem(map.get("insert-above"))); //$NON-NLS-1$
          menu.add(ComponentFactory.createMenuItem(map.get("insert-below"))); //$NON-NLS-1$
        }
      }
      // Toggle-enabled is offered only for a data object that reports itself editable, on or off
      // the diagonal.
      if (info.getObject() instanceof IDataObject && ((IDataObject) info.getObject()).isEditable())
      {
          menu.add(ComponentFactory.createMenuItem(getActionMap().get("toggle-enabled")));
          ComponentFactory.addSeparator(menu);
      }
      if (info.isOnDiagonal())
      {
        // On the diagonal, only subsystems get a delete item.
        boolean canRemove = info.getObject() instanceof ISubSystem;
        if (canRemove)
        {
          ComponentFactory.addSeparator(menu);
          menu.add(ComponentFactory.createMenuItem(getActionMap().get("delete")));
        }
        menu.addSeparator();
      }
      else
      {
        if (!info.isEmpty())
        {
          ComponentFactory.addSeparator(menu);
          // Delete follows the edit logic: a single Connector child gets the plain delete action,
          // otherwise a delete submenu holds one DeleteConnectionAction per Connector child.
          int n = currentNode.getChildCount();
          if (n == 1)
          {
            IConnection con = (IConnection) ((DefaultMutableTreeNode) currentNode.getChildAt(0)).getUserObject();
            if (con instanceof Connector)
            {
              menu.add(ComponentFactory.createMenuItem(getActionMap().get("delete")));
            }
          }
          else
          {
            JMenu deleteMenu = ComponentFactory.createMenu(map.get("delete")); //$NON-NLS-1$
            for (int i = 0; i < n; i++)
            {
              IConnection con = (IConnection) ((DefaultMutableTreeNode) currentNode.getChildAt(i)).getUserObject();
              if (con instanceof Connector)
              {
                deleteMenu.add(ComponentFactory.createMenuItem(new DeleteConnectionAction(con)));
              }
              menu.add(deleteMenu);
            }
          }
          menu.addSeparator();
        }
      }

      // These zoom items and the export submenu are added for every focused cell.
      menu.add(ComponentFactory.createMenuItem(map.get("auto-zoom"))); //$NON-NLS-1$
      menu.add(ComponentFactory.createMenuItem(map.get("zoom-in"))); //$NON-NLS-1$
      menu.add(ComponentFactory.createMenuItem(map.get("zoom-out"))); //$NON-NLS-1$

      // exports
      JMenu exportMenu = ComponentFactory.createMenu(EcolegoLabels.EXPORT);
      // Export actions are fetched by key from the shared ActionRepository rather than from this
      // view's map.
      exportMenu.add(ComponentFactory.createMenuItem(ActionRepository.get("export-matrix")));
      exportMenu.add(ComponentFactory.createMenuItem(ActionRepository.get("lite-report")));
      menu.add(exportMenu);

      return menu;
    }
  }
}
