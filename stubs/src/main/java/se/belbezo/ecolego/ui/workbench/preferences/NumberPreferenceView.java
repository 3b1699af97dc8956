/* Stand-in for the host framework: a preferences page with one positive number stored as a string preference (shared by the matrix and chart pages). */
package se.belbezo.ecolego.ui.workbench.preferences;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;

import se.belbezo.facilialib.gui.workbench.preferences.PreferencesNodeView;
import se.belbezo.facilialib.resources.Resources;

class NumberPreferenceView implements PreferencesNodeView {

	private final String key;
	private final String label;
	private final JTextField valueTF = new JTextField(6);

	NumberPreferenceView(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public void readValues() {
		valueTF.setText(Resources.getStringPreference(key));
	}

	public void revertToDefaults() {
		valueTF.setText(Resources.getDefaultString(key));
	}

	/** Stores the value only when it is a positive number. */
	public void storeValues() {
		String text = valueTF.getText().trim();
		try {
			if (Double.parseDouble(text) > 0) {
				Resources.putStringPreference(key, text);
			}
		} catch (NumberFormatException e) {
			valueTF.setText(Resources.getStringPreference(key));
		}
	}

	public JPanel buildPanel() {
		DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("right:pref, 3dlu, pref, 3dlu, pref:grow", ""));
		builder.setDefaultDialogBorder();
		builder.append(label, valueTF);
		return builder.getPanel();
	}
}
