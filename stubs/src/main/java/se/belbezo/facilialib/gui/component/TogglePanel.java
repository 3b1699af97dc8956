/* Stand-in for the host framework: a collapsible panel; a title button above the content folds it in and out. */
package se.belbezo.facilialib.gui.component;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXCollapsiblePane;

public class TogglePanel extends AbstractPanel {
	private JButton titleButton;
	private JXCollapsiblePane collapsible;

	@Override
	protected void createComponents() {
		collapsible = new JXCollapsiblePane();
		collapsible.setAnimated(false);
		collapsible.setLayout(new BorderLayout());
		titleButton = new JButton();
		titleButton.setHorizontalAlignment(SwingConstants.LEFT);
		titleButton.setContentAreaFilled(false);
		titleButton.setBorderPainted(false);
		titleButton.addActionListener(e -> setCollapsed(!collapsible.isCollapsed()));
		collapsible.addPropertyChangeListener("collapsed", e -> updateIcon());
		updateIcon();
	}

	@Override
	protected JComponent createView() {
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.add(titleButton, BorderLayout.NORTH);
		panel.add(collapsible, BorderLayout.CENTER);
		return panel;
	}

	private void updateIcon() {
		titleButton.setIcon(UIManager.getIcon(collapsible.isCollapsed() ? "Tree.collapsedIcon" : "Tree.expandedIcon"));
	}

	public void setTitle(String title) {
		titleButton.setText(title);
	}

	public void setContentPane(JComponent content) {
		collapsible.removeAll();
		collapsible.add(content, BorderLayout.CENTER);
		collapsible.revalidate();
	}

	public void setCollapsed(boolean collapsed) {
		collapsible.setCollapsed(collapsed);
	}
}
