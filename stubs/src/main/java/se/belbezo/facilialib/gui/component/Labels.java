/* Stand-in for the host framework: common label texts. */
package se.belbezo.facilialib.gui.component;

public final class Labels {
	public static final String NAME = "Name";
	public static final String DESCRIPTION = "Description";
	public static final String ENABLED = "Enabled";
	public static final String INFORMATION = "Information";
	public static final String EMAIL = "E-mail";
	public static final String ORGANISATION = "Organisation";
	public static final String MEMORY = "Memory";

	private Labels() {
	}
}
