/*
 * Hosts four model views (graph, matrix, relationships and blocks) as cards of one CardLayout
 * panel. Each view is wrapped with its own toolbar, which also carries four buttons for switching
 * cards. createContent must run before buildView, because it creates the card actions and the four
 * views that buildModelViewPanel reads. The switch buttons fire CardAction instances that show the
 * named card in the shared panel, and project changes are forwarded to whichever views already
 * exist.
 */
package se.belbezo.player.ui.view.model;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import org.jdesktop.swingx.JXPanel;

import se.belbezo.ecolego.domain.model.EcolegoProject;
import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.actions.HelpAction;
import se.belbezo.ecolego.ui.workbench.views.AbstractView;
import se.belbezo.ecolego.ui.workbench.views.blocks.BlockView;
import se.belbezo.ecolego.ui.workbench.views.graph.GraphView;
import se.belbezo.ecolego.ui.workbench.views.matrix.MatrixView;
import se.belbezo.ecolego.ui.workbench.views.relationships.RelationshipView;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.AbstractStateAction;
import se.belbezo.facilialib.gui.util.BelbezoPanelBuilder;
import se.belbezo.facilialib.gui.workbench.ActionRepository;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.resources.PlayerMessages;
import se.belbezo.player.ui.PlayerWorkbench;
import se.belbezo.player.ui.view.AbstractPlayerView;

/**
 * GUI View for model purposes
 */
public class PlayerModelView extends AbstractPlayerView
{
  /**
   * Identifier returned by getId.
   */
  public static final String ID = "player-model";
  /**
   * Card names register the panels in modelP and are the targets of CardAction. CardLayout.show
   * ignores a name that was never registered, so these must match the names used in buildView.
   */
  public static final String CARD_GRAPH = "graph";
  public static final String CARD_MATRIX = "matrix";
  public static final String CARD_RELATIONSHIP = "relationship";
  public static final String CARD_BLOCK = "blocks";

  /**
   * Keys into this view's private actionMap; they share their strings with the card names but are
   * looked up separately.
   */
  public static final String ACTION_GRAPH = "graph";
  public static final String ACTION_MATRIX = "matrix";
  public static final String ACTION_RELATIONSHIP = "relationship";
  public static final String ACTION_BLOCK = "blocks";

  protected MatrixView matrixView;
  protected GraphView graphView;
  protected RelationshipView relationshipView;
  protected BlockView blockView;
  /**
   * Assigned in buildView and read by CardAction, so a card action fired before buildView would
   * meet null fields.
   */
  private CardLayout cardLayout;
  private JPanel modelP;
  /**
   * Holds the four card actions, separate from the wrapped views' own action maps; filled in
   * createContent.
   */
  private ActionMap actionMap;

  /**
   * Constructor
   */
  public PlayerModelView()
  {
    setIcon(Resources.getImageIcon("se/belbezo/ecolego/resources/images/toolbar/MatrixView24.png"));
    setTitle(EcolegoLabels.MODEL);
    setDescription(PlayerMessages.getString("PlayerModelView.Description"));
    
    // Passes the selected project in with a null old project, so the views start out showing it.
    // If no project is selected, both arguments are null and nothing is forwarded. Views still
    // null at this point are skipped by the checks in notifyProjectChanged.
    notifyProjectChanged(null, (EcolegoProject) PlayerWorkbench.getSelectionManager().getSelectedProject());
  }

  /* (non-Javadoc)
   * @see IView#getId()
   */
  public String getId()
  {
    return ID;
  }

  /**
   * Instructs all display classes to update contents for a new project
   */
  public void notifyProjectChanged(EcolegoProject oldProject, EcolegoProject newProject)
  {
    // Identity comparison: passing the same project instance as old and new does nothing. The null
    // checks let this run before createContent has made the views.
    if (oldProject != newProject)
    {
      if (matrixView != null)
      {
        matrixView.notifyProjectChanged(oldProject, newProject);
      }
      if (graphView != null)
      {
        graphView.notifyProjectChanged(oldProject, newProject);
      }
      if (relationshipView != null)
      {
        relationshipView.notifyProjectChanged(oldProject, newProject);
      }
      if (blockView != null)
      {
        blockView.notifyProjectChanged(oldProject, newProject);
      }
    }
  }

  /**
   * @see se.belbezo.ecolego.ui.workbench.views.AbstractView#createActions()
   */
  public Action[] createActions()
  {
    return new Action[] { ActionRepository.get("manage-library"),
        ActionRepository.get("check-for-library-updates"), new HelpAction(this.getClass()) };
  }

  /* (non-Javadoc)
   * @see se.belbezo.ecolego.ui.workbench.views.AbstractView#buildView()
   */
  @Override
  protected JComponent buildView()
  {
    // Builds all four panels first; each call adds the switch buttons to that view's toolbar, so
    // every card shows the same switching controls.
    Component matrixPanel = buildMatrixPanel();
    Component graphPanel = buildGraphPanel();
    Component relationshipPanel = buildRelationshipPanel();
    Component blockPanel = buildBlockPanel();

    cardLayout = new CardLayout();
    modelP = new JPanel(cardLayout);
    // CardLayout shows the first card added, the graph, until a card action switches it.
    modelP.add(CARD_GRAPH, graphPanel);
    modelP.add(CARD_MATRIX, matrixPanel);
    modelP.add(CARD_RELATIONSHIP, relationshipPanel);
    modelP.add(CARD_BLOCK, blockPanel);
    return modelP;
    
  }

    protected JPanel buildModelViewPanel(AbstractView view)
  {
    final FormLayout layout = new FormLayout( //
        "0dlu:grow", // cols
        "pref,3dlu,0dlu:grow"); // rows
    final PanelBuilder builder = new BelbezoPanelBuilder(layout, new JXPanel());
    final CellConstraints cc = new CellConstraints();
    JToolBar toolBar = view.getToolBar();
    // Horizontal glue pushes the four switch buttons to the right end of the view's toolbar, after
    // whatever that toolbar already holds.
    toolBar.add(Box.createHorizontalGlue());
    // Each switch button is bound to a CardAction from actionMap and then given a text label.
    AbstractButton graphB = ComponentFactory.createTinyToolBarButton(actionMap.get(ACTION_GRAPH), toolBar);
    graphB.setText(EcolegoLabels.GRAPH);
    toolBar.add(graphB);
    AbstractButton matrixB = ComponentFactory.createTinyToolBarButton(actionMap.get(ACTION_MATRIX), toolBar);
    matrixB.setText(EcolegoLabels.MATRIX);
    toolBar.add(matrixB);
    AbstractButton relationshipB = ComponentFactory.createTinyToolBarButton(actionMap.get(ACTION_RELATIONSHIP), toolBar);
    relationshipB.setText("Relationships");
    toolBar.add(relationshipB);
    AbstractButton blockB = ComponentFactory.createTinyToolBarButton(actionMap.get(ACTION_BLOCK), toolBar);
    blockB.setText(EcolegoLabels.BLOCKS);
    toolBar.add(blockB);

    // Two rows: the toolbar at preferred height, then the view filling the growing row below a
    // 3dlu gap.
    builder.add(toolBar, cc.xy(1, 1, "f,f"));
    builder.add(view, cc.xy(1, 3, "f,f"));
    return PlayerDefaults.configurePanel(builder);
  }
  
  /**
   * @return a panel containing the matrix views
   */
  protected Component buildMatrixPanel()
  {
    return buildModelViewPanel(this.matrixView);
  }

  /**
   * @return a panel containing the graph views
   */
  protected Component buildGraphPanel()
  {
    return buildModelViewPanel(this.graphView);
  }

  /**
   * @return a panel containing the relationship views
   */
  protected Component buildRelationshipPanel()
  {
    return buildModelViewPanel(this.relationshipView);
  }

  /**
   * @return a panel containing the block views
   */
  protected Component buildBlockPanel()
  {
    return buildModelViewPanel(this.blockView);
  }

  /* (non-Javadoc)
   * @see se.belbezo.ecolego.ui.workbench.views.AbstractView#createContent()
   */
  @Override
  protected void createContent()
  {
    // buildModelViewPanel reads this map, so it must exist before buildView runs.
    actionMap = new ActionMap();
    actionMap.put(ACTION_GRAPH, new CardAction("ShowGraphViewAction", CARD_GRAPH));
    actionMap.put(ACTION_MATRIX, new CardAction("ShowMatrixViewAction", CARD_MATRIX));
    actionMap.put(ACTION_RELATIONSHIP, new CardAction("ShowRelationshipsViewAction",
        CARD_RELATIONSHIP));
    actionMap.put(ACTION_BLOCK, new CardAction("ShowBlocksViewAction",
    CARD_BLOCK));



    // The player subclasses are stored in fields typed by their base views, so the rest of this
    // class uses only base view methods.
    matrixView = new PlayerMatrixView();
    graphView = new PlayerGraphView();
    relationshipView = new PlayerRelationshipView();
    blockView = new PlayerBlockView();
      }

  private class CardAction extends AbstractStateAction
  {
    private String card;
    public CardAction(String key, String card)
    {
      // All four card actions pass the same second argument; only the key and the card differ.
      super(key, "graphormatrix");
      this.card = card;
    }
    public void actionPerformed(ActionEvent e)
    {
      // Shows the stored card in modelP; cardLayout and modelP must already have been set by
      // buildView.
      cardLayout.show(modelP, card);
    }

  }
  
}
