/* Stand-in for the host framework: preferences page showing the JVM's memory figures, with a button that frees memory. */
package se.belbezo.ecolego.ui.workbench.preferences;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import se.belbezo.facilialib.gui.workbench.preferences.PreferencesNodeView;

public class MemoryPreferenceView implements PreferencesNodeView {

	private final JLabel maxL = new JLabel();
	private final JLabel totalL = new JLabel();
	private final JLabel usedL = new JLabel();
	private final JButton freeB = new JButton("Free memory");

	public MemoryPreferenceView() {
		freeB.addActionListener(e -> {
			System.gc();
			readValues();
		});
	}

	/** Shows the current figures (in megabytes). */
	public void readValues() {
		Runtime runtime = Runtime.getRuntime();
		maxL.setText(runtime.maxMemory() / (1024 * 1024) + " MB");
		totalL.setText(runtime.totalMemory() / (1024 * 1024) + " MB");
		usedL.setText((runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024) + " MB");
	}

	/** There are no settings here: the figures are just read again. */
	public void revertToDefaults() {
		readValues();
	}

	public void storeValues() {
	}

	public JPanel buildPanel() {
		DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("right:pref, 3dlu, pref, 3dlu, pref:grow", ""));
		builder.setDefaultDialogBorder();
		builder.append("Maximum memory", maxL);
		builder.nextLine();
		builder.append("Allocated memory", totalL);
		builder.nextLine();
		builder.append("Used memory", usedL);
		builder.nextLine();
		builder.append("", freeB);
		return builder.getPanel();
	}
}
