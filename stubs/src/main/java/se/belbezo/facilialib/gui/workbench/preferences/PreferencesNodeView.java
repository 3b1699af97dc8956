/* Stand-in for the host framework: one page of the preferences dialog. */
package se.belbezo.facilialib.gui.workbench.preferences;

import javax.swing.JPanel;

public interface PreferencesNodeView {
	/** Fills the page's fields from the stored preferences. */
	void readValues();

	/** Fills the page's fields with the defaults (nothing is stored). */
	void revertToDefaults();

	/** Stores the page's fields as preferences. */
	void storeValues();

	JPanel buildPanel();
}
