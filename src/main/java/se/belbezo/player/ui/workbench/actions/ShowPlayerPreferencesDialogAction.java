/*
 * Opens the player preferences dialog, obtained through PlayerPreferencesDialog.getInstance(), in
 * place of the inherited action's behaviour.
 */
package se.belbezo.player.ui.workbench.actions;

import java.awt.event.ActionEvent;

import se.belbezo.ecolego.ui.workbench.actions.ShowPreferencesDialogAction;
import se.belbezo.player.ui.workbench.preferences.PlayerPreferencesDialog;

public class ShowPlayerPreferencesDialogAction extends ShowPreferencesDialogAction {

  @Override
  public void actionPerformed(ActionEvent e) {
    PlayerPreferencesDialog.getInstance().showDialog();
  }

}
