/* Stand-in for the host framework: the "show-preferences" action, decorated under its own key; the dialog it shows
   is the subclass's. */
package se.belbezo.ecolego.ui.workbench.actions;

import javax.swing.AbstractAction;
import se.belbezo.facilialib.gui.workbench.ActionRepository;

@SuppressWarnings("serial")
public abstract class ShowPreferencesDialogAction extends AbstractAction {
	public ShowPreferencesDialogAction() {
		super("ShowPreferencesDialogAction");
		ActionRepository.decorate(this, "ShowPreferencesDialogAction");
	}
}
