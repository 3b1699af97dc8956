/* Stand-in for the host framework: preferences page for launching and number display ("launch.create-project", "general.*"). */
package se.belbezo.ecolego.ui.workbench.preferences;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import se.belbezo.facilialib.gui.workbench.preferences.PreferencesNodeView;
import se.belbezo.facilialib.resources.Resources;

public class GeneralPreferencesView implements PreferencesNodeView {

	private final JCheckBox createProjectCB = new JCheckBox();
	private final JCheckBox fullNameCB = new JCheckBox();
	private final JTextField patternTF = new JTextField(10);
	private final JTextField digitsTF = new JTextField(4);

	public void readValues() {
		createProjectCB.setSelected(Resources.getBooleanPreference("launch.create-project"));
		fullNameCB.setSelected(Resources.getBooleanPreference("general.use-full-name"));
		patternTF.setText(Resources.getStringPreference("general.pattern"));
		digitsTF.setText(Resources.getStringPreference("general.no-digits"));
	}

	public void revertToDefaults() {
		createProjectCB.setSelected(Resources.getDefaultBoolean("launch.create-project"));
		fullNameCB.setSelected(Resources.getDefaultBoolean("general.use-full-name"));
		patternTF.setText(Resources.getDefaultString("general.pattern"));
		digitsTF.setText(Resources.getDefaultString("general.no-digits"));
	}

	/** The number of digits is stored only when it is a whole number of at least 1. */
	public void storeValues() {
		Resources.putBooleanPreference("launch.create-project", createProjectCB.isSelected());
		Resources.putBooleanPreference("general.use-full-name", fullNameCB.isSelected());
		Resources.putStringPreference("general.pattern", patternTF.getText().trim());
		String digits = digitsTF.getText().trim();
		if (digits.matches("[1-9][0-9]*")) {
			Resources.putStringPreference("general.no-digits", digits);
		}
	}

	public JPanel buildPanel() {
		DefaultFormBuilder builder = new DefaultFormBuilder(new FormLayout("right:pref, 3dlu, pref, 3dlu, pref:grow", ""));
		builder.setDefaultDialogBorder();
		builder.append("Create a project at start", createProjectCB);
		builder.nextLine();
		builder.append("Show subsystems by full name", fullNameCB);
		builder.nextLine();
		builder.append("Number pattern", patternTF);
		builder.nextLine();
		builder.append("Number of digits", digitsTF);
		return builder.getPanel();
	}
}
