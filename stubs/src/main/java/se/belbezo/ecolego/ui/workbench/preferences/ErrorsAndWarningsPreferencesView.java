/* Stand-in for the host framework: preferences page for unit validation ("validation.units.*"). */
package se.belbezo.ecolego.ui.workbench.preferences;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import se.belbezo.facilialib.gui.workbench.preferences.PreferencesNodeView;
import se.belbezo.facilialib.resources.Resources;

public class ErrorsAndWarningsPreferencesView implements PreferencesNodeView {

	private static final String[] KEYS = { "validation.units.no-unit-checking", "validation.units.warnings",
			"validation.units.errors" };
	private static final String[] LABELS = { "No unit checking", "Unit mismatches are warnings",
			"Unit mismatches are errors" };

	private final JCheckBox[] boxes = { new JCheckBox(), new JCheckBox(), new JCheckBox() };

	public void readValues() {
		for (int i = 0; i < KEYS.length; i++) {
			boxes[i].setSelected(Resources.getBooleanPreference(KEYS[i]));
		}
	}

	public void revertToDefaults() {
		for (int i = 0; i < KEYS.length; i++) {
			boxes[i].setSelected(Resources.getDefaultBoolean(KEYS[i]));
		}
	}

	public void storeValues() {
		for (int i = 0; i < KEYS.length; i++) {
			Resources.putBooleanPreference(KEYS[i], boxes[i].isSelected());
		}
	}

	public JPanel buildPanel() {
		DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("right:pref, 3dlu, pref, 3dlu, pref:grow", ""));
		builder.setDefaultDialogBorder();
		for (int i = 0; i < KEYS.length; i++) {
			builder.append(LABELS[i], boxes[i]);
			builder.nextLine();
		}
		return builder.getPanel();
	}
}
