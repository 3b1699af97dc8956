/*
 * Builds the player's side panel, with one collapsible task pane per view that lists the view's
 * actions as flat buttons. The panes are stacked in a container that paints rounded right edges
 * and a scaled logo at its bottom. Selection is kept in step in both directions. When the view
 * manager's selection changes, CurrentViewHandler expands the matching pane and collapses the
 * others. When the user expands a pane, ExpandHandler asks the view manager to open that pane's
 * view.
 */
package se.belbezo.player.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SingleSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.painter.Painter;

import se.belbezo.facilialib.gui.component.AbstractPanel;
import se.belbezo.facilialib.gui.component.ComponentFactory;
import se.belbezo.facilialib.gui.util.GUIUtil;
import se.belbezo.facilialib.gui.workbench.IWorkbenchView;
import se.belbezo.facilialib.resources.Resources;
import se.belbezo.player.main.PlayerDefaults;
import se.belbezo.player.ui.view.AbstractPlayerView;

public class ViewController extends AbstractPanel implements PlayerViewManager.IViewController {
	public class CurrentViewHandler implements ChangeListener {

		/**
		 * With no selected view the id is null, so every pane collapses.
		 */
		public void stateChanged(ChangeEvent e) {
			IWorkbenchView view = viewManager.getSelectedView();
			String currentId = view != null ? view.getId() : null;
			for (ViewTaskPane pane : panes) {
				if (!pane.getId().equals(currentId)) {
					pane.setCollapsed(true);
				} else {
					pane.setCollapsed(false);
				}
			}
		}
	}

	/**
	 * A single instance serves all panes. The updatingState flag drops any collapsed events that
	 * arrive while openView is running, such as the collapses CurrentViewHandler makes in
	 * response, so they cannot start another openView.
	 */
	private class ExpandHandler implements PropertyChangeListener {
		boolean updatingState;

		public void propertyChange(PropertyChangeEvent evt) {
			if (!updatingState) {
				updatingState = true;
				// A new value of FALSE on the collapsed property means the pane has just expanded.
				if (Boolean.FALSE.equals(evt.getNewValue())) {
					// A pane was expanded. Open its view as the current one.
					ViewTaskPane pane = (ViewTaskPane) evt.getSource();
					viewManager.openView(pane.getId());
				}
				updatingState = false;
			}
		}
	}

	private class ViewTaskPane extends JXTaskPane {
		String id;

		BufferedImage upper;
		/**
		 * Pre-renders a 200x10 strip. It is filled with the background colour, then a 220x20
		 * rounded shape is painted shifted by -10,-10, so the strip keeps the lower half of that
		 * shape with 10 pixels cropped from each side.
		 */
		public ViewTaskPane(String id) {
			this.id = id;
			upper = GUIUtil.CONFIGURATION.createCompatibleImage(200, 10);
			Graphics2D g = upper.createGraphics();
			g.setColor(getBackground());
			g.fillRect(0, 0, 200, 10);
			Painter p = PlayerDefaults.getDefaults().createRoundedCornerPainter();
			g.translate(-10, -10);
			p.paint(g, null, 220, 20);
			g.dispose();
		}

		public String getId() {
			return id;
		}

		/**
		 * After the normal paint, the rightmost column is repainted in the content colour, the
		 * strip is drawn at y 28, and a 1x4 mark in the player background colour is drawn at the
		 * left edge.
		 */
		public void paint(Graphics g) {
			super.paint(g);
			Color c = getContentPane().getBackground();
			g.setColor(c);
			g.fillRect(getWidth() - 1, 0,  1, getHeight() - 1);
			g.drawImage(upper, 1, 28, null);
			g.setColor(PlayerDefaults.BACKGROUND_COLOR);
			g.fillRect(0, 28, 1, 4);
		}
	}

	JXPanel view;

	JXTaskPaneContainer container;

	JXTaskPane pane;

	/**
	 * Panes in the order add received them, and the list CurrentViewHandler walks.
	 */
	List<ViewTaskPane> panes;

	SingleSelectionModel selectionM;

	private ExpandHandler expandHandler;

	private final PlayerViewManager viewManager;

	/**
	 * Registers the selection listener before any pane exists. The layout is swapped for a
	 * VerticalLayout with a 5-pixel gap only when the container's default layout is already a
	 * VerticalLayout.
	 */
	public ViewController(PlayerViewManager viewManager) {
		this.viewManager = viewManager;
		viewManager.addChangeListener(new CurrentViewHandler());
		panes = new ArrayList<ViewTaskPane>();
		view = new JXPanel(new BorderLayout());
		container = new NiceTaskPaneContainer();
		LayoutManager manager = container.getLayout();
		if (manager instanceof VerticalLayout) {
			container.setLayout(new VerticalLayout(5));
		}
		view.add(container);
	}

	/**
	 * Each pane starts collapsed. Each action becomes a left-aligned button with no fill, border
	 * or focus paint, in the task-pane title colour, labelled from Action.NAME. A null action
	 * array gives an empty pane.
	 */
	public void add(AbstractPlayerView view) {
		ViewTaskPane pane = new ViewTaskPane(view.getId());
		pane.setIcon(view.getIcon());
		pane.setTitle(view.getTitle());
		pane.setCollapsed(true);
		Action[] actions = view.getActions();
		if (actions != null) {
			for (Action action : actions) {
				AbstractButton link = ComponentFactory.createButton(action);
				link.setText((String) action.getValue(Action.NAME));
				link.setHorizontalAlignment(SwingConstants.LEFT);
				link.setContentAreaFilled(false);
				link.setBorder(null);
				link.setBorderPainted(false);
				link.setFocusPainted(false);
				link.setForeground(UIManager.getColor("TaskPane.titleForeground"));
				pane.add(link);
			}
		}
		if (expandHandler == null) {
			expandHandler = new ExpandHandler();
		}
		pane.addPropertyChangeListener("collapsed", expandHandler);
		panes.add(pane);
		container.add(pane);
	}

	public JPanel getPanel() {
		return view;
	}

	/**
	 * Standalone demo that shows a disabled hyperlink with custom margin and border in a window.
	 */
	public static void main(String[] args) {
		JPanel p = new JPanel();
		JXHyperlink link = new JXHyperlink();
		link.setText("asdfjkl");
		link.setMargin(new Insets(33, 23, 23, 23));
		link.setBorder(BorderFactory.createEmptyBorder(20, 20, 10, 10));
		p.add(link);
		link.setEnabled(false);
		GUIUtil.showPanel(p);
	}
	
	private class NiceTaskPaneContainer extends JXTaskPaneContainer {
		BufferedImage upperRightCorner;
		BufferedImage lowerRightCorner;
		BufferedImage logoImage;

		/**
		 * Pre-renders two 10x10 corner images from a 20x20 rounded shape. The first keeps the
		 * shape's lower-right quarter and the second its upper-right quarter.
		 */
		public NiceTaskPaneContainer() {
			upperRightCorner = GUIUtil.CONFIGURATION.createCompatibleImage(10, 10);
			Graphics2D g = upperRightCorner.createGraphics();
			g.setColor(getBackground());
			g.fillRect(0, 0, 10, 10);
			Painter p = PlayerDefaults.getDefaults().createRoundedCornerPainter();
			g.translate(-10, -10);
			p.paint(g, null, 20, 20);
			g.dispose();
			
			lowerRightCorner = GUIUtil.CONFIGURATION.createCompatibleImage(10, 10);
			g = lowerRightCorner.createGraphics();
			g.setColor(getBackground());
			g.fillRect(0, 0, 10, 10);
			g.translate(-10, 0);
			p.paint(g, null, 20, 20);
			g.dispose();
		}
		@Override
		public void paint(Graphics g) {
			super.paint(g);
			Component[] comps = getComponents();
			for (Component c : comps) {
				if (c instanceof ViewTaskPane) {
					ViewTaskPane pane = (ViewTaskPane) c;
					JComponent content = (JComponent) pane.getContentPane();
					// Only expanded panes (content taller than 1 pixel) get the right border strip
					// filled in the pane colour, starting 28 pixels below the pane top. A corner
					// image is drawn at the top of the strip and another 6 pixels above its
					// bottom.
					if (content.getHeight() > 1) {
						int borderWidth = getBorder().getBorderInsets(this).right;
						int y = pane.getY() + 28;
						int height = content.getHeight();
						int x = getWidth() - borderWidth;
						g.setColor(c.getBackground());
						g.fillRect(x , y, borderWidth, height);
						g.drawImage(upperRightCorner, x, y, null);
						g.drawImage(lowerRightCorner, x, y + height - 6, null);
					}
				}
			}
			
			Insets i = getInsets();
			// The logo is scaled once, on the first paint, to the inner width while keeping its
			// aspect ratio. For example, an inner width of 180 and a 360x100 logo give a height of
			// 50. The cached image is reused on later paints even if the width changes.
			if (logoImage == null) {
				
				Image image = Resources.getImage(PlayerDefaults.getConfig().getLogo());
				int width = getWidth() - i.left - i.right;
				double fraction = (double)width / image.getWidth(this);
				int height = (int) (image.getHeight(null) * fraction);
				System.out.println(width + " " + height);
				logoImage = GUIUtil.CONFIGURATION.createCompatibleImage(width, height);
				Graphics2D logoGraphics = (Graphics2D)logoImage.getGraphics();
				logoGraphics.setColor(PlayerDefaults.BACKGROUND_COLOR);
				logoGraphics.fillRect(0, 0, width, height);
				logoGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				logoGraphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
				logoGraphics.drawImage(image, 0, 0, width, height, null);
				logoGraphics.dispose();
			}
			// The logo is drawn bottom-aligned inside the container's insets.
			g.drawImage(logoImage, i.left, getHeight() - logoImage.getHeight() - i.bottom, null);
		}

	}
}
