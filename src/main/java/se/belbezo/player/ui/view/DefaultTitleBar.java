/*
 * Label used as a view header: the label text is the title, and a row of small flat buttons, one
 * per action, sits on the east edge. setActions throws away the previous button row and builds a
 * new one, so it can be called again to swap the action set.
 */
package se.belbezo.player.ui.view;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.HorizontalLayout;
import org.jdesktop.swingx.JXLabel;

import se.belbezo.facilialib.gui.component.ComponentFactory;

public class DefaultTitleBar extends JXLabel {

	private Action[] actions;
	private JPanel panelActions;

	public DefaultTitleBar() {
		setLayout(new BorderLayout());
		int gap = 5;
		setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));
		// This first panel is never added to the label. setActions removes it, which has no effect
		// on a component that is not a child, and puts a new one in its place.
		panelActions = ComponentFactory.createPanel(new HorizontalLayout(1));
	}

	public void setTitle(String title) {
		setText(title);
	}

	public String getTitle() {
		return getText();
	}

	public void setActions(Action[] actions) {
		this.actions = actions;

		// The label needs a layout so the action panel can be placed at EAST.
		setLayout(new BorderLayout());

		if (panelActions != null) {
			remove(panelActions);
		}

		panelActions = ComponentFactory.createPanel(new HorizontalLayout(0));
		panelActions.setOpaque(false);

		// A null action array still adds an empty panel.
		if (actions != null) {
			for (Action action : actions) {
				AbstractButton button = ComponentFactory.createTinyToolBarButton(action);
				button.setContentAreaFilled(false);
				button.setBorderPainted(false);
				// Each button is stripped of fill and border paint, leaving only a 4-pixel right
				// margin, so the buttons blend into the header.
				button.setBorder(new EmptyBorder(1, 0, 1, 4));
				button.setOpaque(false);
				panelActions.add(button);
			}
		}

		add(panelActions, BorderLayout.EAST);
	}

	public Action[] getActions() {
		return actions;
	}

}
