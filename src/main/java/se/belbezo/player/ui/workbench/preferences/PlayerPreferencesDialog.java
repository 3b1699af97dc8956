/*
 * Supplies the player's preferences dialog as one shared instance and fills it with its settings
 * pages, each registered under a tab label through the inherited addView.
 */
package se.belbezo.player.ui.workbench.preferences;

import se.belbezo.ecolego.ui.component.EcolegoLabels;
import se.belbezo.ecolego.ui.workbench.preferences.ChartsAndTablesPreferencesView;
import se.belbezo.ecolego.ui.workbench.preferences.ErrorsAndWarningsPreferencesView;
import se.belbezo.ecolego.ui.workbench.preferences.GeneralPreferencesView;
import se.belbezo.ecolego.ui.workbench.preferences.MatrixPreferenceView;
import se.belbezo.ecolego.ui.workbench.preferences.MemoryPreferenceView;
import se.belbezo.facilialib.gui.component.Labels;
import se.belbezo.facilialib.gui.workbench.preferences.PreferencesDialog;
import se.belbezo.player.resources.PlayerMessages;

public class PlayerPreferencesDialog extends PreferencesDialog {

    /**
     * Holds the single dialog, created lazily by the first getInstance call and reused for the
     * rest of the run.
     */
    private static PlayerPreferencesDialog dialog;

    public static PlayerPreferencesDialog getInstance() {
        if (dialog == null)
            dialog = new PlayerPreferencesDialog();
        return dialog;
    }

    /**
     * Registers six views; most titles come from the shared label constants of the two libraries,
     * while the charts-and-tables and errors-and-warnings titles are looked up in the player's own
     * message bundle.
     */
    @Override
    public void addViews() {
        addView(EcolegoLabels.GENERAL, new GeneralPreferencesView());
        addView(EcolegoLabels.UPDATE, new UpdatesPreferencesView());
        addView(EcolegoLabels.MATRIX, new MatrixPreferenceView());
        addView(Labels.MEMORY, new MemoryPreferenceView());
        addView(PlayerMessages.getString("PlayerPreferencesDialog.ChartsAndTablesTab"), new ChartsAndTablesPreferencesView());
        addView(PlayerMessages.getString("PlayerPreferencesDialog.ErrorsAndWarningsTab"), new ErrorsAndWarningsPreferencesView());
    }
}
