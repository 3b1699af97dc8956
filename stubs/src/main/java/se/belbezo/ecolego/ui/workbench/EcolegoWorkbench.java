/* Stand-in for the host framework: the host workbench; the player runs PlayerWorkbench, so this only gives typed static access to the one selection manager. */
package se.belbezo.ecolego.ui.workbench;

import se.belbezo.facilialib.gui.workbench.Workbench;

public abstract class EcolegoWorkbench extends Workbench {

	public static EcolegoSelectionManager getSelectionManager() {
		return (EcolegoSelectionManager) Workbench.getSelectionManager();
	}
}
