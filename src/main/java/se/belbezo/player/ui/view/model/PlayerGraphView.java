/*
 * Replaces the graph view's context menu with one assembled on each call from the view's actions
 * and from shared repository actions. The clicked object decides the top section. Subsystems and
 * connectors get an edit item, an edge with a known mouse point gets waypoint items, and any other
 * click gets library and element-creation items. Toggle and delete items appear only when the cell
 * maps to a domain object. Grid, print, zoom, layout, navigation and export items are appended on
 * every call.
 */
package se.belbezo.player.ui.view.model;

import com.mxgraph.model.mxCell;

import java.awt.Point;

import javax.swing.ActionMap;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;

import se.belbezo.ecolego.domain.Connector;
import se.belbezo.ecolego.presentation.model.EcolegoGraph;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.views.graph.GraphView;
import se.belbezo.ecolego.util.GUIUtil;
import se.belbezo.facilialib.domain.common.ISubSystem;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.component.IPopupMenuFactory;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

public class PlayerGraphView extends GraphView
{

  /**
   * Each call returns a new factory bound to this view.
   */
  public IPopupMenuFactory createPopupMenuFactory()
  {
    return new PlayerGraphViewPopupMenuFactory();
  }

  private class PlayerGraphViewPopupMenuFactory extends GraphPopupMenuFactory
  {
    private PlayerGraphViewPopupMenuFactory()
    {
      super(PlayerGraphView.this);
    }

    public JPopupMenu createMenuImpl(Object bean)
    {
      ActionMap map = getActionMap();
      JPopupMenu menu = ComponentFactory.createPopupMenu("");
      // The bean is cast to a graph cell that may be null; the checks below test cell for null
      // before calling methods on it.
      mxCell cell = (mxCell) bean;
      Object userObject = ((EcolegoGraph)getGraph()).getObject(cell);

      boolean isExpandedSubSystem = cell != null && getGraph().isSwimlane(cell)
          && !cell.isCollapsed();
      if (userObject instanceof ISubSystem || userObject instanceof Connector)
      {
        menu.add(ComponentFactory.createMenuItem(map.get("edit")));
      }

      // The waypoint branch needs both an edge and a known mouse point, because the point is used
      // to test for an edge handle. Without a point, even an edge falls back to the library and
      // element items.
      Point currentMousePoint = getCurrentMousePoint();
      if (cell != null && cell.isEdge() && currentMousePoint != null)
      {
        ComponentFactory.addSeparator(menu);
        menu.add(ComponentFactory.createMenuItem(map.get(ACTION_ADD_WAYPOINT)));
        // Remove-waypoint is offered only when the mouse position hits an edge handle, so a
        // right-click on a plain stretch of edge offers only add.
        if (getGraphComponent().isEdgeHandle(currentMousePoint.x, currentMousePoint.y))
        {
          menu.add(ComponentFactory.createMenuItem(map.get(ACTION_REMOVE_WAYPOINT)));
        }
      }
      else
      {
        ComponentFactory.addSeparator(menu);
        // library menu
        JMenu libraryMenu = GUIUtil.createLibraryMenu(getCurrentGraphInfo());
        menu.add(libraryMenu);
        menu.add(ComponentFactory.createMenuItem(map.get("get-from-library")));
        // graph element menu
        ComponentFactory.addSeparator(menu);
        menu.add(ComponentFactory.createMenuItem(map.get("add-group")));
        menu.add(ComponentFactory.createMenuItem(map.get("add-sub-system")));
        menu.add(ComponentFactory.createMenuItem(map.get("set-background")));
      }
      // Toggle-enabled and delete appear only when the graph maps the cell to a domain object.
      if (userObject != null)
      {
        ComponentFactory.addSeparator(menu);
        menu.add(ComponentFactory.createMenuItem(getActionMap().get("toggle-enabled")));
        ComponentFactory.addSeparator(menu);
        menu.add(ComponentFactory.createMenuItem(getActionMap().get("delete")));
      }
      menu.addSeparator();
      // Grid, print and zoom actions are looked up in the graph component's own action map, not in
      // the view map used above.
      menu.add(ComponentFactory.createMenuItem(getViewComponent().getActionMap().get("toggle-grid")));
      menu.add(ComponentFactory.createMenuItem(getViewComponent().getActionMap().get("print")));
      JMenu zoomMenu = ComponentFactory.createMenu(EcolegoLabels.ZOOM);
      zoomMenu.add(ComponentFactory.createMenuItem(getViewComponent().getActionMap().get("zoom-in")));
      zoomMenu.add(ComponentFactory.createMenuItem(getViewComponent().getActionMap().get("zoom-out")));
      zoomMenu.add(ComponentFactory.createMenuItem(getViewComponent().getActionMap().get("zoom-selection")));
      menu.add(zoomMenu);

      JMenu layoutMenu = ComponentFactory.createMenu(EcolegoLabels.LAYOUT);
      layoutMenu.add(ComponentFactory.createMenuItem(map.get("layout-compact-tree")));
      layoutMenu.add(ComponentFactory.createMenuItem(map.get("layout-fast-organic")));
      layoutMenu.add(ComponentFactory.createMenuItem(map.get("layout-hierarchical")));
      menu.add(layoutMenu);

      // navigation menu
      JMenu navigateMenu = ComponentFactory.createMenu(EcolegoLabels.NAVIGATE);
      navigateMenu.add(ComponentFactory.createMenuItem(map.get("enter-sub-system")));
      navigateMenu.add(ComponentFactory.createMenuItem(map.get("exit-sub-system")));
      navigateMenu.add(ComponentFactory.createMenuItem(map.get("home-sub-system")));
      menu.add(navigateMenu);

      // exports
      JMenu exportMenu = ComponentFactory.createMenu(EcolegoLabels.EXPORT);
      // Export items are fetched by key from the shared ActionRepository rather than from either
      // action map.
      exportMenu.add(ComponentFactory.createMenuItem(ActionRepository.get("export-graph")));
      exportMenu.add(ComponentFactory.createMenuItem(ActionRepository.get("lite-report")));
      
      menu.add(exportMenu);

      return menu;
    }
  }
}
