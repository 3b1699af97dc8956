/* Stand-in for the host framework: a modal tabbed preferences dialog; OK stores every page, Defaults reverts the shown page, Cancel leaves the preferences as they were. */
package se.belbezo.facilialib.gui.workbench.preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import se.belbezo.facilialib.gui.workbench.Workbench;
import se.belbezo.facilialib.resources.Resources;

public abstract class PreferencesDialog {

	private final List<PreferencesNodeView> views = new ArrayList<PreferencesNodeView>();

	private final JTabbedPane tabs = new JTabbedPane();

	private final JDialog dialog;

	protected PreferencesDialog() {
		dialog = new JDialog(Workbench.getFrame(), Resources.getApplicationName() + " - Preferences", true);
		addViews();
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			for (PreferencesNodeView view : views) {
				view.storeValues();
			}
			dialog.setVisible(false);
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dialog.setVisible(false));
		JButton defaults = new JButton("Defaults");
		defaults.addActionListener(e -> {
			if (tabs.getSelectedIndex() >= 0) {
				views.get(tabs.getSelectedIndex()).revertToDefaults();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(defaults);
		buttons.add(ok);
		buttons.add(cancel);
		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(tabs, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		dialog.getRootPane().setDefaultButton(ok);
		dialog.pack();
	}

	/** Called by the constructor to add the pages. */
	public abstract void addViews();

	public void addView(String title, PreferencesNodeView view) {
		views.add(view);
		tabs.addTab(title, view.buildPanel());
	}

	/** Reads the stored values into every page, then shows the dialog (blocking until closed). */
	public void showDialog() {
		for (PreferencesNodeView view : views) {
			view.readValues();
		}
		dialog.setLocationRelativeTo(Workbench.getFrame());
		dialog.setVisible(true);
	}
}
