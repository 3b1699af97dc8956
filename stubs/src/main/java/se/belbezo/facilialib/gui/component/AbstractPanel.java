/* Stand-in for the host framework: base of the panels. The constructor runs the hooks createComponents() then
   createActions(); getView() builds the view once from createView() and places the createToolBar() bar, if any,
   at getToolBarLocation() (a SwingConstants side). */
package se.belbezo.facilialib.gui.component;

import java.awt.BorderLayout;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public abstract class AbstractPanel {
	private final ActionMap actionMap = new ActionMap();
	private JComponent view;

	public AbstractPanel() {
		createComponents();
		createActions();
	}

	protected void createComponents() {
	}

	protected void createActions() {
	}

	protected JComponent createView() {
		return new JPanel();
	}

	protected JToolBar createToolBar() {
		return null;
	}

	protected int getToolBarLocation() {
		return SwingConstants.TOP;
	}

	public JComponent getView() {
		if (view == null) {
			JComponent content = createView();
			JToolBar toolBar = createToolBar();
			if (toolBar == null) {
				view = content;
			} else {
				JPanel panel = new JPanel(new BorderLayout());
				panel.setOpaque(false);
				panel.add(content, BorderLayout.CENTER);
				String side;
				switch (getToolBarLocation()) {
				case SwingConstants.BOTTOM: side = BorderLayout.SOUTH; break;
				case SwingConstants.LEFT: side = BorderLayout.WEST; break;
				case SwingConstants.RIGHT: side = BorderLayout.EAST; break;
				default: side = BorderLayout.NORTH;
				}
				if (side == BorderLayout.WEST || side == BorderLayout.EAST) {
					toolBar.setOrientation(SwingConstants.VERTICAL);
				}
				panel.add(toolBar, side);
				view = panel;
			}
		}
		return view;
	}

	public ActionMap getActionMap() {
		return actionMap;
	}

	/** Enables the actions that fit the panel's current state; panels with actions override it. */
	public void validateActions() {
	}

	/** Lets go of the data the panel shows; panels holding data override it. */
	public void disconnect() {
	}
}
